package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

/**
 * Classe pouvant stocker une valeur sur 8bits. Ces valeurs peuvent être signées ou pas. Tout
 * dépends de la valeur entrée en paramètre.
 */
public class ByteField extends AbstractFieldTrame<Byte> implements FieldComparable<ByteField>, IFieldMaskable {

    private byte value;
    private byte defaultValue;
    /**
     * The low bitCount bits are kept on every write except fromString.
     */
    private int bitCount = 8;
    
    public ByteField(String s) throws NumberFormatException {
        this();
        // The number is parsed as JSON; text that is not a number leaves the value at 0.
        fromString(s);
        this.defaultValue = value;
    }
    
    /**
     * Construit une nouvelle instance de ByteField. Toutes les vérifications sont faites à
     * l'affectation de la valeur.
     *
     * @param value La valeur du champ
     */
    public ByteField(int value, int bitCount) { 
        this.bitCount = bitCount;
        internalSetValue(value);
        this.defaultValue = this.value;
    }

    public ByteField(int value) {
        this(value,8);
    }
    
    public ByteField(byte value) {
        this((int) value);        
    }

    public ByteField() {
        this(0);
    }

    @Override
    public String asString(boolean forJSON) {
        if (forJSON) {
            // Signed: the byte 0xFF gives "-1", whereas intValue gives 255.
            return Long.valueOf(this.longValue()).toString();
        }
        HexNumberFormat format = new HexNumberFormat(HexNumberFormat.BYTE);
        return format.format(this.getValue());
    }

    @Override
    public byte[] asBytes() {
        byte[] result = new byte[1];
        result[0] = value;
        return result;
    }

    @Override
    public void fromString(String str) {
        int oldValue = value;
        
        Object o = getJSONObject(str);
        if (o instanceof Number) {
            // Cut to 8 bits with no bitCount mask, unlike the other setters.
            this.value = ((Number) o).byteValue();
        }
        fireChangeListener(oldValue,value);        
    }

    @Override
    public void fromBytes(byte[] bytes) {
        // An empty array leaves the value and fires nothing.
        if (bytes.length > 0) {
            byte oldValue = value;
            this.internalSetValue(bytes[0]);
            fireChangeListener(oldValue,value);            
        }
    }   
    
    @Override
    public int getBitsCount() {
        return bitCount;
    }

    /**
     * Donne la valeur numérique en fonction de son type primaire (int)
     *
     * @return Valeur numérique, positive
     */
    public int intValue() {
        return (int) value & 0xFF;
    }

    /**
     * Donne la valeur numérique en fonction de son type primaire (long)
     *
     * @return Valeur numérique
     */
    public long longValue() {
        return (long) value;
    }

    /**
     * Donne la valeur numérique en fonction de son type primaire (float)
     *
     * @return Valeur numérique
     */
    public float floatValue() {
        return (float) value;
    }

    /**
     * Donne la valeur numérique en fonction de son type primaire (double)
     *
     * @return Valeur numérique
     */
    public double doubleValue() {
        return (double) value;
    }

    @Override
    public int compareTo(ByteField o) {
        // Signed comparison: 0x80 is less than 0x7F.
        return Byte.valueOf(this.value).compareTo(Byte.valueOf(o.value));
    }

    @Override
    public boolean compare(String value, EnumConditions cond) {
        ByteField o = new ByteField();
        o.fromString(value);
        return cond.check(this.getValue(), o.getValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof Number) {
            // Only a Byte holding the same value is equal; an Integer never is, which does not
            // match hashCode.
            return ((Number) obj).equals(this.value);
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final ByteField other = (ByteField) obj;

        if (this.value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (int) value;
    }

    @Override
    public String toString() {
        return asString() + " (" + Byte.toString(value) + ")";
    }

    @Override
    public int length() {
        return 1;
    }

    @Override
    public Byte getValue() {
        return value;
    }
    
    @Override
    public void setValue(Byte value) {
        byte oldValue = this.value;
        internalSetValue(value);
        fireChangeListener(oldValue,this.value);        
    }

    public void setValue(int value) {
        byte oldValue = this.value;
        internalSetValue(value);
        fireChangeListener(oldValue,this.value);
    }    

    @Override
    public Byte getDefault() {
        return defaultValue;
    }
    
    /*=========================================
     * Private part
     =========================================*/
    private void internalSetValue(int value) {
        // e.g. bitCount 4 with 0xAB stores 0x0B; bitCount 8 keeps the whole byte.
        this.value = (byte) (value & (0xff >>> (8 - getBitsCount())));
    }

}
