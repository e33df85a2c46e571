/*
 * Holds a signed 32-bit integer field value plus a default fixed at construction, converting it to
 * and from text and four little-endian bytes. Text goes through the inherited getJSONObject, and
 * only Number results change the value. Each mutator passes old and new values to
 * fireChangeListener.
 */
package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntegerField extends AbstractFieldTrame<Integer> implements FieldComparable<IntegerField> {

    private int value;
    /**
     * Set only in constructors, so later updates never change the default.
     */
    private int valueDefault;
    
    /**
     * If the text does not parse to a Number, both value and default stay 0.
     */
    public IntegerField(String value) throws NumberFormatException {
        this();
        this.fromString(value);
        valueDefault = this.value;
    }
    public IntegerField(int value) {
        this.value = value;
        valueDefault = value;
    }
    
    public IntegerField() {
        this(0);
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }
    
    @Override
    public int compareTo(IntegerField f) {
        // Explicit comparisons avoid the overflow that subtraction would hit, e.g.
        // Integer.MIN_VALUE minus 1.
        return (value < f.value) ? -1 : (value == f.value ? 0 : 1);
    }    
    
    @Override
    public boolean compare(String value, EnumConditions condition) {
        // The temporary field starts at 0, so a non-numeric string is compared as 0.
        IntegerField vCompare = new IntegerField();
        vCompare.fromString(value);
        return condition.check(getValue(), vCompare.getValue());
    }
    
    public String asString(boolean decimal) {
        if (decimal) {
            Long a = longValue();
            return a.toString();
        }
        return new HexNumberFormat(HexNumberFormat.INTEGER).format(getValue());
    }
    
    public byte[] asBytes() {            
        // Bytes are least significant first: 258 becomes {2, 1, 0, 0}.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
        return buffer.array();        
    }

    public void fromString(String str) {
        int oldValue = value;
        Object tmp = getJSONObject(str);        
        // Non-number input leaves value unchanged, but listeners are still notified with equal old
        // and new values.
        if (tmp instanceof Number)
            value = ((Number)tmp).intValue();
        fireChangeListener(oldValue, value);
    }

    public void fromBytes(byte[] value) {
        int oldValue = this.value;
        ByteBuffer buffer = ByteBuffer.wrap(value);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Reads only the first four bytes; a shorter array throws BufferUnderflowException.
        this.value = buffer.getInt();
        fireChangeListener(oldValue, this.value);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IntegerField other = (IntegerField) obj;
        if (this.value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The value itself serves as hash, consistent with equals.
        return value;
    }
    
    @Override
    public String toString() {
        return asString() + " (" + Integer.toString(value) + ")";
    }

    public int length() {
        return 4;
    }

    public Integer getValue() {
        return value;
    }
    
    public void setValue(Integer value) {
        // A null argument throws NullPointerException on unboxing before any listener fires.
        Integer oldValue = this.value;
        this.value = value;
        fireChangeListener(oldValue, value);
    }

    public Integer getDefault() {
        return valueDefault;
    }
}
