/*
 * Packs small fields, each encoding to at most one byte, into groups of width bits, several per
 * byte starting at the least significant bit. asBytes masks each item's first byte and shifts it
 * into place. fromBytes extracts each group, creates a new element from the element class, seeds
 * it with the first existing item's value and lets it parse that single byte. length and
 * buildArray are overridden to convert between item counts and packed byte counts.
 */
package com.fenvodex.trames.fieldsTypes;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tableau de champs à 2/4/6/8 bits
 */
public class ArrayBitsField<T extends IFieldTrameType> extends ArrayField<T> {

    byte bits;

    /**
     * Constructeur avec la classe des clées
     *
     * @param clazz
     * @param capacity
     */
    public ArrayBitsField(Class<T> clazz, int capacity, int bits) {
        super(clazz, capacity);
        this.setBits(bits);
    }

    public ArrayBitsField(IFieldTrameType elem, int capacity, int bits) {
        super(elem, capacity);
        this.setBits(bits);
    }

    public ArrayBitsField() {
        this.setBits(8);
    }

    @Override
    public byte[] asBytes() {

        ByteBuffer buffer = ByteBuffer.allocate(this.length());
        
        for (int i = 0; i < this.length(); i++) {
            buffer.put((byte) 0x00);
        }
        
        buffer.rewind();

        byte bit = 0;

        // Low-bit mask, since subtraction binds tighter than the shift: bits 4 gives 0x0F, bits 2
        // gives 0x03.
        byte bitsMask = (byte) (0XFF >> 8 - bits);
        
        byte value = 0;
        
        byte val;
        
        for (int i = 0; i < this.getItemCount(); i++) {
            // Items fill a byte from bit 0 upward: with bits 4, items 0x1 and 0x2 become 0x21.
            val = (byte) ((this.getItem(i).asBytes()[0] & bitsMask) << bit);
            
            value |= val;

            // A byte is written once full; a trailing partial byte is written after the loop.
            if (bit + bits == 8) {
                buffer.put(value);
                value = 0;
                bit = 0;
            } else {
                bit += bits;
            }
        }

        if (bit != 0 && buffer.hasRemaining()) {
            buffer.put(value);
        }

        return buffer.array();
    }

    @Override
    public int length() {
        // Byte count rounded up, e.g. 3 items of 4 bits give 2 and 5 items of 2 bits give 2.
        return (int) Math.ceil((float) this.getItemCount() * ((float)bits / 8F));
    }

    @Override
    public void fromBytes(byte[] bytes) {

        T currentValue = null;        
        if (this.getItemCount() > 0) {
            currentValue = this.getValue()[0];
        }
        
        // Item count implied by the input, e.g. 3 bytes of 2-bit items give 12.
        int len = Math.round((float)bytes.length / ((float)bits / 8F));
        if (!this.isDynLength()) {
            len = this.length();
        } else {
            this.setLength(len);
            // In both branches len ends as a byte count that drives the outer loop; a fixed array
            // reads length() bytes.
            len = bytes.length;
        }

        byte bitsMask = (byte) (0XFF >> 8 - bits);

        byte[] value = new byte[1];
        byte val;
        T tmp;
        
        for (int i = 0, j = 0; j < len; j++) {
            for (byte bit = 0; bit < 8; bit += bits) {
                try {
                    // The mask is shifted before the AND, isolating the group at offset bit, e.g.
                    // 0x21 with bits 4 gives 0x1 then 0x2.
                    val = (byte) ((bytes[j] & bitsMask << bit) >> bit);
                    value[0] = val;
                    tmp = (T) this.getElementClass().newInstance();
                    if (currentValue != null) {
                        tmp.setValue(currentValue.getValue());
                    }
                    tmp.fromBytes(value);
                    
                    // setItem ignores indexes past the item count, so surplus groups in the final
                    // byte are dropped.
                    this.setItem(i, tmp);
                    i++;
                    
                } catch (Exception ex) {
                    Logger.getLogger("trames").log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    @Override
    protected void buildArray(int len) {
        // Every size reaching here is divided by bits/8 and rounded before the parent allocates
        // slots, e.g. 2 becomes 4 with bits 4.
        len = Math.round((float)len / ((float)this.bits / 8F));
        super.buildArray(len);
    }

    private void setBits(int bits) {
        this.bits = (byte) bits;
        if (bits < 2 && bits > 8 && bits % 2 == 0) {
            throw new RuntimeException("Le nombre de bits doit être compris entre 2 et 8 et doit être un chiffre pair");
        }
        
        // Elements must encode to at most one byte, as asBytes reads only their first byte.
        if (this.getSizeElement() > 1) {
            throw new RuntimeException("La classe composante ne doit pas avoir une taille supérieur à 1 octet");
        }
    }
}
