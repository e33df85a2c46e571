/*
 * Wraps a CerbereFilename as a frame field, with a 12-character text form and a 12-byte binary
 * form. asString and asBytes write the wrapped fields in the same order and widths as
 * CerbereFilename.toString. fromString parses with the same pattern into the wrapped object, and
 * fromBytes turns raw bytes into a string and passes it to fromString.
 */
package com.fenvodex.trames.dataDefinition.cerbere.filename;

import com.fenvodex.trames.fieldsTypes.HexNumberFormat;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.StringField;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CerbereFilenameField extends ObjectField<CerbereFilename> {

    public CerbereFilenameField() {
        super(new CerbereFilename());
    }

    @Override
    public String asString() {
        inspectFields();
        HexNumberFormat frm = new HexNumberFormat(2, true);
        StringBuilder sb = new StringBuilder();
        sb.append(new String(getValue().request.asBytes()));
        sb.append(frm.format(getValue().idn0.getValue(), 1));
        sb.append(frm.format(getValue().validTime.getValue(), 3));
        sb.append(frm.format(getValue().fileId.getValue(), 2));
        sb.append(getValue().fileUTL.getValue().getValue());
        sb.append(frm.format(getValue().options.getValue(), 1));
        sb.append("0");

        return sb.toString();
    }

    /**
     * The field is marked updated before parsing, so it is flagged even when the text is rejected
     * or a sub-field throws. Text that does not match the 12-character pattern goes to the
     * superclass fromString instead, and exceptions are logged, not thrown.
     */
    @Override
    public void fromString(String str) {
        setUpdated(true);
        try {
            Pattern p = Pattern.compile("([RF])([0-9A-F])([0-9A-F]{3})([0-9A-F]{2})([0-9A-F]{3})([0-9A-F])([0-9A-F])", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(str);
            if (m.matches()) {
                getValue().request.setValue(m.group(1).toUpperCase().equals("F"));
                getValue().idn0.fromString("0x" + m.group(2));
                getValue().validTime.fromString("0x" + m.group(3));
                getValue().fileId.fromString("0x" + m.group(4));
                // An unknown type code leaves the wrapped fileUTL unchanged.
                for (EnumFileTypeUTL ft : EnumFileTypeUTL.class.getEnumConstants()) {
                    if ((ft.getValue().asString()).equals(m.group(5))) {
                        getValue().fileUTL.setValue(ft);
                        break;
                    }
                }
                getValue().options.fromString("0x" + m.group(6));
            } else {
                super.fromString(str);
            }
        } catch (Exception e) {
            Logger.getLogger("trames").log(Level.SEVERE, null, e);
        }
    }

    @Override
    public byte[] asBytes() {
        HexNumberFormat frm = new HexNumberFormat(2, true);
        // The twelve bytes are 1 flag, 1 idn0, 3 validTime, 2 fileId, 3 type code, 1 options and a
        // final '0'. ByteBuffer.put throws BufferOverflowException if the parts exceed 12 bytes,
        // and any shortfall stays as zero bytes in the returned array.
        ByteBuffer bb = ByteBuffer.allocate(12);
        bb.put(getValue().request.asBytes());
        bb.put(frm.format(getValue().idn0.getValue(), 1).getBytes());
        bb.put(frm.format(getValue().validTime.getValue(), 3).getBytes());
        bb.put(frm.format(getValue().fileId.getValue(), 2).getBytes());
        bb.put(getValue().fileUTL.getValue().getValue().getValue().getBytes());
        bb.put(frm.format(getValue().options.getValue(), 1).getBytes());
        bb.put("0".getBytes());

        return bb.array();
    }

    @Override
    public void fromBytes(byte[] bytes) {
        // Input shorter than 12 bytes is ignored and the current value is kept. Longer input is
        // passed to reverse before a 12-character StringField reads it, and the resulting text
        // goes through fromString.
        if (bytes.length >= 12) {

            StringField sf = new StringField(12);
            reverse(bytes);
            sf.fromBytes(bytes);
            fromString(sf.getValue());
        }
    }

    /**
     * Delegates to the wrapped object, so the result is bit 0 of its options value.
     */
    public boolean isCompressed() {
        return getValue().isCompressed();
    }
}
