/*
 * String field of hexadecimal digits packed two per byte into maxLength bytes, padded with F
 * nibbles and, when inverted, stored in reversed byte order. The default value is maxLength F
 * characters, and inverted defaults to true.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Champs au format BCD
 */
public class BCDField extends AbstractStringField {

    private boolean inverted;

    public BCDField(int len, boolean inverted) {
        super();
        this.maxLength = len;
        String defaut = "";
        for (int i = 0; i < len; i++) {
            defaut += "F";
        }
        this.defaultValue = defaut;

        this.inverted = inverted;
    }

    public BCDField(int len) {
        this(len, true);
    }

    @Override
    public byte[] asBytes() {
        ByteBuffer buf = ByteBuffer.allocate(this.length());
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // asString quotes the value and the JSON parse strips the quotes again, leaving the
        // trimmed stored value without truncation.
        String str = this.asString();
        Object json = this.getJSONObject(str);
        if (json instanceof String) {
            str = (String) json;
        }

        // Byte i takes characters 2i and 2i+1; an odd last digit gets an F nibble and missing
        // bytes are 0xFF, e.g. stored 123 with maxLength 3 gives 12 3F FF, or FF 3F 12 when
        // inverted. Non-hex characters make Integer.decode throw NumberFormatException.
        for (int i = 0; i < this.maxLength; i++) {
            if (str.length() >= (i * 2) + 2) {
                buf.put((byte) (Integer.decode("0x" + str.substring((i * 2), (i * 2) + 2)) & 0xFF));
            } else if (str.length() == (i * 2) + 1) {
                buf.put((byte) (Integer.decode("0x" + str.substring((i * 2), (i * 2) + 1) + "F") & 0xFF));
            } else {
                buf.put((byte) (Integer.decode("0xFF") & 0xFF));
            }
        }

        if (this.inverted) {
            return reverse(buf.array());
        }

        return buf.array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        HexNumberFormat formatter = new HexNumberFormat(HexNumberFormat.BYTE, true);
        // Last index read, bounded by maxLength and the input; empty input gives -1 and an empty
        // value.
        int len = Math.min(this.maxLength - 1, bytes.length - 1);

        if (this.inverted) {
            for (int i = len; i >= 0; i--) {
                // Bytes are read back in reverse when inverted, matching asBytes, and every F is
                // removed so padding nibbles vanish.
                sb.append(formatter.format(bytes[i]).replaceAll("F", ""));
            }
        } else {
            for (int i = 0; i <= len; i++) {
                sb.append(formatter.format(bytes[i]).replaceAll("F", ""));
            }
        }
        this.value = sb.toString();
    }
}
