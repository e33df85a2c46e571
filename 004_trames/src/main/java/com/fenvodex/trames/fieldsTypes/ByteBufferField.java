/*
 * Holds a variable-length run of raw bytes, and its length is the buffer's capacity. Bytes come in
 * from frames, from a JSON array of numbers, or by replacing the buffer. asBytes returns the
 * buffer's backing array as is.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.json.JSONArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Cette classe vous permet d'avoir un champ de taille variable.
 */
public class ByteBufferField extends AbstractFieldTrame<ByteBuffer> implements IFieldLengthUpdatable {

    private ByteBuffer value;

    public ByteBufferField(int length) {
        value = ByteBuffer.allocate(length);
        value.order(ByteOrder.LITTLE_ENDIAN);

        // The fill leaves the position at the end of the buffer. asBytes and length ignore
        // position, so this does not change what is sent.
        if (length > 0) {
            byte[] tmp = new byte[length];
            Arrays.fill(tmp, (byte) 0);
            value.put(tmp);
        }
    }

    public ByteBufferField() {
        this(0);
    }


    @Override
    public String asString(boolean forJSON) {
        HexNumberFormat format = new HexNumberFormat(HexNumberFormat.BYTE);
        byte[] bytes = asBytes();
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (byte b:bytes) {
            if (!first) sb.append(",");
            if (forJSON) {
                // JSON output gives unsigned decimals, so byte -1 becomes 255.
                sb.append(Integer.valueOf(b & 0xFF).toString());
            } else {
                sb.append(format.format(b));
            }
            first = false;
        }  
        
        sb.append("]");
        return sb.toString();
    } 
    
    @Override
    public byte[] asBytes() {
        return value.array();
    }

    @Override
    public void fromString(String str) {
        this.setUpdated(true);
        Object o = this.getJSONObject(str);
        int len = 0;
        // Anything other than a JSON array leaves a zero-length buffer.
        if (o instanceof JSONArray) {
            len = ((JSONArray) o).length();
        }
        value = ByteBuffer.allocate(len);
        for (int i = 0; i < len; i++) {
            if (o instanceof JSONArray) {
                value.put((byte) ((JSONArray) o).getInt(i));
            } else {
                value.put((byte) (0));
            }
        }
        fireChangeListener(null, value);
    }

    @Override
    public void fromBytes(byte[] bytes) {
        // wrap shares the caller's array, so a later change on either side shows in the other, and
        // asBytes returns that same array.
        value = ByteBuffer.wrap(bytes);
        fireChangeListener(null, value);
    }

    @Override
    public int length() {
        if (value != null) {
            return value.capacity();
        } else {
            return 0;
        }
    }

    public ByteBuffer getValue() {
        return value;
    }

    @Override
    public void setValue(ByteBuffer value) {
        this.value = value;
        fireChangeListener(null, value);
    }

    @Override
    public ByteBuffer getDefault() {
        return null;
    }

    @Override
    public void setLength(int len) {
        // Replaces the content with zeros of the new length and fires no change listener.
        value = ByteBuffer.allocate(len);
    }
}
