/*
 * Stores a set of enum constants as bits, bit i standing for the constant whose ordinal is i. The
 * constructors fix the byte length from the constant count, and the empty resetLength keeps that
 * length through the parent's fromBytes, which then reads only that many bytes. Every number path
 * ends in the overridden setNumberValue, which drops bits at or above the constant count.
 */
package com.fenvodex.trames.fieldsTypes;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Cette classe permet de créer des champs pouvant avoir plusieures valeurs à la fois, c'est à dire
 * tous les bits sont mis indépendemment les uns des autres. Le champ doit être parametré par une
 * classe dérivant de la classe Enum. Cette classe dérive de BitSetField donc toutes les méthodes
 * habituelles prévues par BitSetField fonctionnent aussi.
 * <p/>
 * <pre>
 * public enum MonEnum {
 *  IO1, IO2, IO3, IO10, IO11, IO12, IO20, IO21, IO22
 * }
 * <p/>
 * BitsEnumField&lt;MonEnum&gt; bf = new BitsEnumField&lt;MonEnum&gt;(MonEnum.class);
 * bf.setEnumValue(MonEnum.IO1);
 * bf.setEnumValue(MonEnum.IO20);
 * bf.toString(); // [IO1,IO20]
 * </pre>
 */
public class BitsEnumField<E extends Enum> extends BitSetField implements IFieldLengthUpdatable, IFieldMaskable {

    private Class<? extends Enum> clazz;

    private int bitCount;

    public BitsEnumField(Class<? extends Enum> clazz) {
        super(clazz.getEnumConstants().length, false);
        this.clazz = clazz;
        // Rounds the constant count up to whole bytes, so 9 constants give 2 bytes. The check
        // keeps an enum with no constants at 1 byte.
        int len = (int) Math.ceil((float) clazz.getEnumConstants().length / 8f);
        if (len == 0) {
            len = 1;
        }
        this.setLength(len);
        this.bitCount = 0;
        // An int literal resolves to setValue(Integer), so this clears every bit and notifies
        // listeners.
        this.setValue(0);
    }
    
    /**
     * Needs at least one value, since the class comes from the first. The bits are then set
     * directly, with no change listener fired.
     */
    public BitsEnumField(E... enumValue) {
        this(enumValue[0].getClass());
        for (E en:enumValue) {
            getBitsSetValue().set(en.ordinal());
        }
    }
    
    public BitsEnumField(Class<? extends Enum> clazz, long number, int bitCount) {
        this(clazz);
        // bitCount is assigned before setValue so that the mask in setValue(Long) already applies
        // to number.
        this.bitCount = bitCount;
        this.setValue(number);
    }    
    
    public BitsEnumField(Class<? extends Enum> clazz, long number) {
        this(clazz, number, 0);
    }    
    
    public BitsEnumField() {
        this(NotAffectedEnum.class);
    }


    @Override
    public String asString() {
        return "\"" + getDisplayString() + "\"";
    }

    @Override
    public void fromString(String strParam) {
        long oldValue = this.getValue();

        Enum[] en = clazz.getEnumConstants();

        Object o = getJSONObject(strParam);
        if (o instanceof String) {
            strParam = (String) o;
        }

        // Names are compared exactly to each constant's toString, without trimming, and unknown
        // names are skipped, so "IO1,XX" sets only IO1.
        String[] strs = strParam.split(",");

        this.getBitsSetValue().clear();

        for (String str : strs) {
            for (Enum enu : en) {
                if (enu.toString().equals(str)) {
                    this.getBitsSetValue().set(enu.ordinal());
                }
            }
        }
        fireChangeListener(oldValue, this.getValue());
    }

    
    public E[] getEnumValue() {
        ArrayList<E> lst = new ArrayList<E>();
        // size() is the BitSet's allocated bit count, so the extra test keeps only indices that
        // name a constant. The results come out in ordinal order.
        for (int i = 0; i < this.getBitsSetValue().size(); i++) {
            if (this.getBitsSetValue().get(i) && clazz.getEnumConstants().length > i) {
                lst.add((E) clazz.getEnumConstants()[i]);
            }
        }
        E[] result = (E[]) Array.newInstance(clazz, lst.size());
        return lst.toArray(result);
    }
    
    public void setEnumValue(boolean state, E... value) {
        for (Enum en:value) {
            this.getBitsSetValue().set(en.ordinal(),state);            
        }
        // Listeners receive 0 and 1 rather than the real old and new values.
        fireChangeListener(0, 1);
    }
    
    public void setEnumValue(E... value) {
       if (value != null) {
        this.setEnumValue(true, value);
       }       
    }
    
    public boolean isSet(E value) {
        return getBitsSetValue().get(value.ordinal());        
    }

    public Class<? extends Enum> getEnumClass() {
        return clazz;
    }

    /**
     * The forced byte length from the constructor is not recomputed for the new class.
     */
    public void setEnumClass(Class<? extends Enum> an, long value) {
        clazz = an;
        this.setValue(value);
    }

    @Override
    public void resetLength() {
        // La longueur reste celle fixée d'après le nombre de constantes de l'énumération
    }

    @Override
    public void setValue(Long value) {
        // Applies only to one-byte fields, since getBitsCount returns 0 otherwise. With bitCount 3
        // the mask is 0xff >>> 5 = 0x07, so 0x0D becomes 0x05 and sets bits 0 and 2.
        if ((bitCount != 0) && (length() == 1)) {
            byte bvalue = (byte) (value & (0xff >>> (8 - getBitsCount())));
            super.setValue(bvalue);

        } else {
            super.setValue(value);
        }
    }

    @Override
    public String toString() {
        return "[" + getDisplayString() + "]";
    }  
    
    @Override
    protected void setNumberValue(long value, int nbBits) {
        long oldValue = this.getValue();
        getBitsSetValue().clear();        
        // With 3 constants and value 0xFF, only bits 0, 1 and 2 are set, whatever nbBits is.
        for (int bit = 0; (bit < nbBits) && (bit < clazz.getEnumConstants().length); bit++) {
            if ((value & (1L << bit)) != 0) {
                getBitsSetValue().set(bit);                             
            }
        }
        fireChangeListener(oldValue, this.getValue());
    }    
    
    @Override
    public int getBitsCount() {
        if (this.length() == 1) {
            return bitCount;
        }
        return 0;
    }
    /*=====================
     * Private part
     =====================*/
    private enum NotAffectedEnum {
        /**
         * With this single constant, the no-argument constructor gives a one-byte field with one
         * usable bit.
         */
        NO_VALUE
    }    
    
    private String getDisplayString() {
        StringBuilder sb = new StringBuilder();
        boolean firstValue = true;
        // Writes the names without spaces, in the same form fromString splits.
        for (int i = 0; i < this.getBitsSetValue().size(); i++) {
            if (this.getBitsSetValue().get(i) && clazz.getEnumConstants().length > i) {
                if (!firstValue) {
                    sb.append(",");
                }
                sb.append(clazz.getEnumConstants()[i]);
                firstValue = false;
            }
        }
        return sb.toString();
    }    

}
