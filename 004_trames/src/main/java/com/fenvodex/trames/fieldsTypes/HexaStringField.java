/*
 * Keeps a fixed number of bytes as an upper-case hex string of exactly two characters per byte.
 * fromString validates and trims the text, then cuts it or pads it on the right with '0' to
 * length()*2 characters. asBytes turns each pair into a byte and, for multi-byte fields marked
 * inverted, reverses the byte order; fromBytes does the opposite walk, reading the bytes from last
 * to first when inverted. The inverted flag defaults to true, so with the one-argument constructor
 * the first pair of the text is the last byte on the wire.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A fixed-length field holding its bytes as a hexadecimal string
 *
 */
public class HexaStringField extends StringField {

    /**
     * When true and length() is above 1, the text lists the bytes in reverse of their wire order.
     */
    private boolean inverted;

    public HexaStringField(int length, boolean inverted) {
        super();
        setLength(length);

        defaultValue = "";
        this.inverted = inverted;
    }

    public HexaStringField(int length) {
        this(length, true);
    }

    public HexaStringField() {
        this(1);
    }

    public HexaStringField(int length, String value) {
        this(length);

        fromString(value);

        // The default keeps the caller's text upper-cased as given, not the cut or padded form
        // that fromString stores.
        defaultValue = value.toUpperCase();
    }

    @Override
    public byte[] asBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(length());
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // lookingAt requires the first pair to start at index 0, then find continues from there
        // until the buffer is full or the pairs run out.
        Matcher matcher = Pattern.compile("([A-F0-9]{2})", Pattern.CASE_INSENSITIVE).matcher(value);

        if (buffer.hasRemaining() && matcher.lookingAt()) {
            buffer.put((byte)Integer.parseInt(matcher.group(0), 16));

            while (buffer.hasRemaining() && matcher.find()) {
                buffer.put((byte)Integer.parseInt(matcher.group(0), 16));
            }
        }

        // Reversal example with length 3: text 0A0B0C first fills 0A 0B 0C, and the output becomes
        // 0C 0B 0A.
        if (length() > 1 && inverted) {
            byte values[] = buffer.array();

            buffer = ByteBuffer.allocate(length());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.rewind();

            for (int i = values.length - 1; i >= 0; i--) {
                buffer.put(values[i]);
            }
        }

        return buffer.array();
    }

    @Override
    public void fromString(String value) {
        Object objValue = getJSONObject(value);

        if (objValue instanceof String) {
            value = (String)objValue;
        }

        value = value.trim().toUpperCase();

        // Only whole pairs of hex digits pass, so odd-length text such as ABC throws; empty text
        // is allowed and the padding below turns it into all zeros.
        if (!value.isEmpty() && !Pattern.compile("([0-9A-F]{2}){1,}", Pattern.CASE_INSENSITIVE).matcher(value).matches()) {
            throw new RuntimeException("Le format de hexadécimal n'est pas respectée (" + value + ")");
        }

        String old = this.value;

        if (value.length() > length() * 2) {
            this.value = value.substring(0, length() * 2);
        } else {
            this.value = value;
        }

        // Appending the int 0 adds the character '0', e.g. length 2 and text AB becomes AB00.
        while (this.value.length() != length() * 2) {
            this.value = this.value + 0;
        }

        fireChangeListener(old, this.value);
    }

    @Override
    public void fromBytes(byte[] bytes) {

        // Short input is zero-filled at the end up to length(); longer input is read only up to
        // length().
        if (bytes.length < length()) {

            byte memory[] = new byte[length()];
            Arrays.fill(memory, (byte)0);

            System.arraycopy(bytes, 0, memory, 0, bytes.length);

            bytes = memory;
        }

        StringBuilder builder = new StringBuilder();
        HexNumberFormat hex = new HexNumberFormat(HexNumberFormat.BYTE, true);

        if (inverted) {
            for (int i = length(); i > 0; i--) {
                // Each byte is formatted as two upper-case hex digits with no 0x prefix, so 0x05
                // gives 05.
                builder.append(hex.format((short)(bytes[i - 1] & 0xFF)));
            }
        } else {
            for (int i = 0; i < length(); i++) {
                builder.append(hex.format((short)(bytes[i] & 0xFF)));
            }
        }

        // Unlike fromString, this assignment does not notify change listeners.
        value = builder.toString();
    }

    public String toInvertedString() {
        String str = toString();

        String out = "";

        // Reverses by pairs, e.g. 0A0B0C gives 0C0B0A.
        for (int i = str.length() - 2; i >= 0; i -= 2) {
            out += str.substring(i, i + 2);
        }

        return out;
    }

    @Override
    public String getValue() {

        // A null value is replaced by an empty string in the field itself, not only in the result.
        if (value == null) {
            value = "";
        }

        // maxLength comes from StringField; text beyond two characters per byte is cut in the
        // result while the stored value stays as it is.
        if (value.length() > maxLength * 2) {
            return value.substring(0, maxLength * 2).toUpperCase();
        } else {
            return value.toUpperCase();
        }
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean invert) {
        this.inverted = invert;
    }
}
