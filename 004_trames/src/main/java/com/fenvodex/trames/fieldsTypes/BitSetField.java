package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.BitSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe permettant le stockage bitset dans une trame.
 */
public class BitSetField extends AbstractFieldTrame<Long> implements IFieldLengthUpdatable {

    /**
     * Bit i holds weight 2^i, so only bits 0 to 63 fit the long that getValue builds.
     */
    private BitSet bset;
    private boolean nullIfEmpty;
    /**
     * -1 means the length is computed from the highest set bit; any other value is returned as-is
     * by length().
     */
    private int forceLength;

    /**
     *
     * @param maxBits Nombre de bit maximal
     * @param nullIfEmpty Indique si la longueur retournée si rien n'est positionné est zéro ou un
     */
    public BitSetField(int maxBits, boolean nullIfEmpty) {
        resetLength();
        bset = new BitSet(maxBits);
        this.nullIfEmpty = nullIfEmpty;
    }
    
    public BitSetField() {        
        this(64,false);
    }

    @Override
    public String asString(boolean forJSON) {
        return "\"" + bset.toString() + "\"";
    }

    @Override
    public byte[] asBytes() {
        // Low byte first, as fromBytes reads it. When the length exceeds 8, the long fills only the
        // first 8 bytes of the result.
        byte[] result = new byte[length()];
        Arrays.fill(result,(byte) 0);

        long vlong = 0;

        // Walks set bits only; a bit at index 64 or more goes straight into the bytes after the
        // eighth.
        for (int i = bset.nextSetBit(0); i >= 0; i = bset.nextSetBit(i + 1)) {
            if (i < 64) {
                vlong += 1L << i;
            } else if (i / 8 < result.length) {
                result[i / 8] |= (byte) (1 << (i % 8));
            }
        }
        ByteBuffer bf = ByteBuffer.allocate(8);
        bf.order(ByteOrder.LITTLE_ENDIAN);
        bf.putLong(vlong);

        // Keeps the low-order bytes of the little-endian long, e.g. bits {0,9} give 0x0201, and
        // with length 2 that is {0x01,0x02}.
        int n = Math.min(8, result.length);
        System.arraycopy(bf.array(), 0, result, 0, n);
        return result;
    }    
    
    @Override
    public void fromString(String str) {
        Object json = this.getJSONObject(str);
        if (json instanceof String) {
            str = (String) json;
        }

        // Accepts only the BitSet.toString form, e.g. "{1, 5}" or "{}"; the group is null for
        // "{}".
        Pattern p = Pattern.compile("\\{([0-9, ]+)?\\}");
        Matcher matcher = p.matcher(str);
        
        if (!matcher.matches()) {
            try {
                // A bare JSON number is read as a 64-bit mask instead of a list of indexes.
                if (json instanceof Number) {
                    this.setValue(((Number) json).longValue());                
                    return;
                }
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
            // Reached both for a non-number that is not in braces and after a logged setValue
            // failure.
            throw new RuntimeException("Le format du BitSet n'est pas respectée : \"" + str + "\"");
        }

        long oldValue = this.getValue();
        bset.clear();
        if (matcher.group(1) != null) {
            String[] strings = matcher.group(1).split(",");
            for (String st : strings) {
                bset.set(Integer.valueOf(st.trim()));
            }
        } 
        fireChangeListener(oldValue, this.getValue());
    }
    
    

    @Override
    public void fromBytes(byte[] bytes) {
        long oldValue = this.getValue();
       
       bset.clear();

       // Byte 0 carries bits 0 to 7, each byte read low bit first, so input is little-endian by
       // byte and {0x01,0x02} gives bits 0 and 9.
       for (int octet = 0; octet < bytes.length && (forceLength == -1 || octet < forceLength); octet++) {
            int bit0 = octet * 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((((int) bytes[octet]) & (1 << bit)) != 0) {
                   bset.set(bit0+bit);
                }

            }
        }
        // Drops any forced length so length() follows the new content again.
        resetLength();
        fireChangeListener(oldValue, this.getValue()); 
    }

    @Override
    public int length() {
        if (forceLength != -1) {
            return forceLength;
        }
        // Rounds up to whole bytes: highest bit 9 gives bset.length() 10 and 2 bytes.
        int length = (int) Math.ceil((float) bset.length() / 8f);
        // An empty set still takes one byte unless nullIfEmpty was asked for.
        if ((length == 0) && !nullIfEmpty) {
            return 1;
        }
        return length;
    }

    @Override
    public Long getValue() {
        long result = 0;
        for (int i = bset.nextSetBit(0); i >= 0; i = bset.nextSetBit(i + 1)) {
            result += (1L << i);
        }

        return result;
    }

    @Override
    public Long getDefault() {
        return 0L;
    }

    /**
     * Défini la valeur du bitSet
     *
     * @param value La nouvelle valeur du bitSet
     */
    public void setValue(BitSet value) {
        // Stores the caller's BitSet itself and fires no change listener.
        this.bset = value;
    }

    /**
     * Défini la nouvelle valeur du BitSet. La valeur est considérée sur 64bits
     *
     * @param value La nouvelle valeur du BitSet
     */
    @Override
    public void setValue(Long value) {
        this.setNumberValue(value, 64);
    }

    public void setValue(Integer value) {
        this.setNumberValue(value.longValue(), 32);
    }

    public void setValue(Byte value) {
        this.setNumberValue(value.longValue(), 8);
    }

    public void setValue(Short value) {
        this.setNumberValue(value.longValue(), 16);
    }     

    @Override
    public void setLength(int len) {
        forceLength = len;
    }

    @Override
    public void resetLength() {
        forceLength = -1;
    }

    /**
     * Copies only the low nbBits bits of value; the old and new values are not passed to
     * listeners.
     */
    protected void setNumberValue(long value, int nbBits) {
        bset.clear(); 
        for (int bit = 0; bit < nbBits; bit++) {
            if ((value & (1L << bit)) != 0) {
                bset.set(bit);                
            }
        }
        fireChangeListener(0, 1);
    }

    public int getSize() {        
        return bset.size();
    }
    
    public BitSet getBitsSetValue() {
        return bset;
    }
    
}
