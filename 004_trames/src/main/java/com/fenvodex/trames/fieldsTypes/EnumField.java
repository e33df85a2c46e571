/*
 * Wraps one constant of an enum as a frame field. The byte form depends on the constant: when it
 * implements IEnumValuable the bytes and length come from the field type it returns, and otherwise
 * its ordinal goes out as a single byte. fromString matches constants by their toString() text and
 * fromBytes matches them by encoded bytes or by ordinal. Every change made through fromString,
 * fromBytes or setValue reaches fireChangeListener with the old and new constant. The bit count is
 * only stored and reported through getBitsCount for masking.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Description d'un champ pour les trames sous la forme d'une liste à choix
 */
public class EnumField<E extends Enum> extends AbstractFieldTrame<E> implements IFieldMaskable, FieldComparable<EnumField> {

    /**
     * Placeholder used by the no-argument constructor, so the field always holds a constant whose
     * enum class can be inspected.
     */
    private enum NotAffectedEnum {
        NO_VALUE
    };

    private E value;
    private E defaultValue;
    /**
     * Width in bits reported for masking; it is 0 when a constructor without a count is used.
     */
    private int bitCount;

    public EnumField(Class<? extends Enum> theClass, int bitcount) {
        super();
        // The first declared constant becomes both the current and the default value; an enum with
        // no constants throws an index error here.
        value = (E)theClass.getEnumConstants()[0];
        defaultValue = value;
        this.bitCount = bitcount;
    }

    public EnumField(Class<? extends Enum> theClass) {
        this(theClass, 0);
    }

    public EnumField(E element, int bitcount) {
        this.value = element;
        this.defaultValue = value;
        this.bitCount = bitcount;
    }

    public EnumField(E element) {
        this(element, 0);
    }

    public EnumField() {
        this(NotAffectedEnum.class);
    }

    @Override
    public String asString(boolean forceASCII) {
        return "\"" + value.toString() + "\"";
    }

    @Override
    public byte[] asBytes() {
        byte value[];

        // IEnumValuable constants carry their own encoded value, so the bytes follow that value's
        // size rather than a single byte.
        if (this.value instanceof IEnumValuable) {
            IFieldTrameType type = ((IEnumValuable)this.value).getValue();

            if (bitCount > 0) {
                Logger.getLogger("trames").log(Level.FINE, "La définition du nombre de bits n'est pas compatible avec un Enum implementant IEnumValuable");
            }

            value = type.asBytes();
        } else {
            value = new byte[1];
            // The ordinal is cast to a byte, e.g. the fourth constant gives 0x03.
            value[0] = (byte)this.value.ordinal();
        }

        return value;
    }

    @Override
    public void fromString(String value) {
        E old = this.value;
        // Constants are looked up through the class of the current value, so the field must
        // already hold a constant of the target enum.
        Enum consts[] = this.value.getClass().getEnumConstants();

        Object objValue = getJSONObject(value);

        if (objValue instanceof String) {
            value = (String)objValue;
        }

        // Cleared so that a loop that finds no match can be detected below.
        this.value = null;
        for (Enum item : consts) {
            if (item.toString().equals(value)) {
                this.value = (E)item;
                break;
            }
        }

        if (this.value == null) {
            Logger.getLogger("trames").log(Level.FINE, "\"{0}\" n''est pas une valeur compatible", value);
            // Unknown text falls back to the first constant, not to the previous value, and the
            // listener still fires.
            this.value = (E)consts[0];
        }

        fireChangeListener(old, this.value);
    }

    @Override
    public void fromBytes(byte[] bytes) {
        E old = this.value;

        if (this.value instanceof IEnumValuable) {
            byte cmpBytes[] = null;
            // The comparison slice is sized once from the first constant's encoded length and
            // reused for every later constant; if no constant matches, the value stays unchanged.
            for (IEnumValuable item : ((IEnumValuable[])this.value.getClass().getEnumConstants())) {


                if (cmpBytes == null) {
                    cmpBytes = new byte[item.getValue().asBytes().length];
                    System.arraycopy(bytes, 0, cmpBytes, 0, cmpBytes.length);
                }

                if (Arrays.equals(item.getValue().asBytes(), cmpBytes)) {
                    this.value = (E)item;
                    break;
                }
            }
        } else {
            // The first byte is read unsigned; an ordinal beyond the enum's constants, such as
            // 0xFF on a three-constant enum, leaves the value unchanged.
            int ordinal = bytes[0] & 0xFF;

            if (ordinal < this.value.getClass().getEnumConstants().length) {
                this.value = (E)this.value.getClass().getEnumConstants()[ordinal];
            }


        }

        fireChangeListener(old, this.value);
    }

    @Override
    public int length() {
        if (value instanceof IEnumValuable) {
            return ((IEnumValuable)value).getValue().length();
        } else {
            return 1;
        }
    }

    @Override
    public E getValue() {
        return value;
    }

    @Override
    public void setValue(E value) {
        E old = this.value;
        this.value = value;

        fireChangeListener(old, this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EnumField other = (EnumField)obj;
        // Two fields are equal when both hold the same constant or both hold null.
        if (this.value != other.value && (this.value == null || !this.value.equals(other.value))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    public E getDefault() {
        return defaultValue;
    }

    @Override
    public int getBitsCount() {
        return bitCount;
    }

    @Override
    public boolean compare(String value, EnumConditions condition) {
        try {
            // Reads the text as a constant of this field's enum.
            Object objField = new EnumField(getValue().getDeclaringClass());
            if (objField instanceof AbstractFieldTrame && objField instanceof Comparable) {
                ((AbstractFieldTrame)objField).fromString(value);

                // condition.check receives this field's constant first and the parsed constant
                // second; any exception while parsing or checking is logged and yields false.
                return condition.check((Comparable)getValue(), (Comparable)((AbstractFieldTrame)objField).getValue());
            }
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }

        return false;
    }

    @Override
    public int compareTo(EnumField o) {
        // Constants are ordered by declaration only when the held constant also implements
        // FieldComparable; in every other case -1 is returned.
        if ((o instanceof FieldComparable) && (this.value instanceof FieldComparable)) {
            return this.value.compareTo(o.getValue());
        }

        return -1;
    }
}
