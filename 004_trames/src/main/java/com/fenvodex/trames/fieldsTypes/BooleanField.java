package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import java.io.Serializable;

/**
 * Cette classe fixe une longueur de 8bits afin d'éviter l'utilisation de bits non multiple de 8.
 */
public class BooleanField extends AbstractFieldTrame<Boolean> implements Serializable, FieldComparable<BooleanField>, IFieldMaskable {

    /**
     * A single byte on the wire, whatever bitCount is.
     */
    protected boolean value;
    protected boolean defaultValue;
    private int bitCount = 8;

    /**
     * Both byte codes are masked by bitCount before being written or compared.
     */
    private byte valueTrue = 0x01;
    private byte valueFalse = 0x00;

    /**
     * Construit le BooleanField avec une valeur.
     *
     * @param value La valeur du BooleanField à par défaut
     * @param bitCount Le nombre de bits utilisés pour le champ BooleanField.
     */
    public BooleanField(boolean value, int bitCount) {
        this.value = value;
        this.defaultValue = value;
        this.bitCount = bitCount;
    }

    /**
     * Crée un champ Booléen
     *
     * @param value La valeur par défaut du champ
     */
    public BooleanField(boolean value) {
        this(value, 8);
    }

    public BooleanField() {
        this(false);
    }       
    
    @Override
    public int compareTo(BooleanField o) {
        Boolean bother = o.value;
        Boolean thisBool = this.value;
        // false sorts before true, as in Boolean.compareTo.
        return thisBool.compareTo(bother);
    }

    @Override
    public boolean compare(String value, EnumConditions cond) {
        // Any text other than "true" (ignoring case) parses to false, so the comparison can pass
        // without error.
        BooleanField o = new BooleanField();
        o.fromString(value);

        return cond.check(this, o);
    }    

    @Override
    public String asString(boolean forJSON) {
        return Boolean.toString(value);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public byte[] asBytes() {
        byte[] b = new byte[1];
        b[0] = (value ? internalGetValue(valueTrue) : internalGetValue(valueFalse));
        return b;
    }
    
    
    @Override
    public void fromString(String str) {
        boolean oldValue = value;
        value = Boolean.parseBoolean(str);
        fireChangeListener(oldValue, value);
    }

    @Override
    public void fromBytes(byte[] bytes) {
        boolean oldValue = value; 
        
        if (bytes.length > 0) {
            // Only an exact match with the masked true code gives true; any other byte, including
            // valueFalse, is false.
            value = (bytes[0] == internalGetValue(valueTrue));
        } else {
            // An empty array reads as false, not as the default value.
            value = false;
        }
        fireChangeListener(oldValue, value);    
    }   

    @Override
    public int length() {
        return 1;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public void setValue(Boolean value) {
        boolean oldValue = this.value;
        this.value = value;
        fireChangeListener(oldValue, value);        
    }

    @Override
    public Boolean getDefault() {
        return defaultValue;
    }
    
    /**
     * Valeur de l'octet correspondant à false. Cette valeur par défaut est 0x00 et si une autre
     * valeur est positionnée, elle n'est utilisée que lors de l'émission de trames. Si une trame
     * reçue présente un octet égal aux zéro, la valeur False sera quand à elle bien définie.
     *
     * @return La valeur de l'octet, 0x00 par défaut.
     */
    public byte getValueFalse() {
        return valueFalse;
    }
    
    /**
     * Positionne la valeur de l'octet correspondant à False. Cette valeur n'est utilisée qu'au
     * moment de l'émission de la trame.
     *
     * @param valueFalse la valeur de l'octet correspondant à "false".
     * @see getValueFalse()
     */
    public void setValueFalse(int valueFalse) {
        this.valueFalse = (byte) valueFalse;
    }

    /**
     * Donne la valeur de l'octet du booleanField lorsque la valeur est "True". Par
     * défaut, la valeur est 0x01
     *
     * @return Retourne la valeur de l'octet lorsque la valeur est à "True"
     */
    public byte getValueTrue() {
        return valueTrue;
    }

    /**
     * Permet de modifier la valeur de l'octet du booleanField Lorsque la valeur est "True". Par
     * défaut, la valeur est 0x01
     *
     * @param valueTrue Valeur désirée pour un booleanField à "True"
     * @see getValueTrue()
     */
    public void setValueTrue(int valueTrue) {
        this.valueTrue = (byte) valueTrue;
    }
  
    @Override
    public int getBitsCount() {
        return bitCount;
    }    
  
    /*=============================
     * Private part
     =============================*/
    private byte internalGetValue(int value) {
        // Keeps the low bitCount bits: bitCount 8 keeps the whole byte, bitCount 1 keeps bit 0.
        return (byte) (value & (0xff >>> (8 - getBitsCount())));
    }    
}
