/*
 * Byte array whose items are ByteField instances seeded with zero, adding a fill from a
 * hexadecimal string to the inherited byte and JSON conversions.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tableau de byte
 */
public class ArrayByteField extends ArrayField {

    /**
     * Constructeur avec longueur
     *
     */
    public ArrayByteField(int len, boolean dynLength) {
        super(new ByteField((byte)0x00), len);
        this.setDynLength(dynLength);
    }
    public ArrayByteField(int len) {
        this(len, false);
    }
    

    public ArrayByteField() {
        // One item, with the size taken from later input.
        this(1, true);
    }

    public void fromHexaString(String data, boolean inverted) {
        ByteBuffer buf = ByteBuffer.allocate(this.length());
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // Two hex digits in either case; find skips anything between pairs, so 0A:1B gives 0x0A,
        // 0x1B.
        Pattern pattern = Pattern.compile("([a-f0-9]{2})", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(data);

        // Text not starting with a pair parses nothing; pairs beyond length() are ignored and
        // missing ones stay zero.
        if (buf.hasRemaining() && matcher.lookingAt()) {
            buf.put((byte) Integer.parseInt(matcher.group(0), 16));
            while (buf.hasRemaining() && matcher.find()) {
                buf.put((byte) Integer.parseInt(matcher.group(0), 16));
            }
        }

        // The whole buffer is reversed, zero padding included: length 4 with 0A1B gives 00 00 1B
        // 0A.
        if (this.length() > 1 && inverted) {
            byte[] reversed;
            reversed = buf.array();
            buf = ByteBuffer.allocate(this.length());
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.rewind();

            for (int i = reversed.length - 1; i >= 0; i--) {
                buf.put(reversed[i]);
            }
        }

        this.fromBytes(buf.array());
    }
}
