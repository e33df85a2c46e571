package com.fenvodex.trames.fieldsTypes;

import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Valeur 16bits signée
 *
 */
public class ShortField extends AbstractFieldTrame<Short> implements FieldComparable<ShortField> {

    private short value;

    private short defaultValue;

    /**
     * Constructeur du champ
     *
     * @param v
     */
    public ShortField(short v) {
        value = v;
        defaultValue = v;
    }

    /**
     * Constructeur du champ
     *
     * @param v
     */
    public ShortField(int v) {
        this((short) v);
    }

    /**
     * Constructeur du champ
     */
    public ShortField() {
        this((short) 0);
    }

    /**
     * Retourne la valeur en Integer (32 bits)
     *
     * @return int
     */
    public int intValue() {
        return this.getValue();
    }

    /**
     * Retourne la valeur en Long (64bits)
     *
     * @return long
     */
    public long longValue() {
        return this.getValue();
    }

    /**
     * Retourne en valeur un nombre flottant
     *
     * @return float
     */
    public float floatValue() {
        return this.getValue();
    }

    /**
     * Retourne en valeur un nombre flottant
     *
     * @return double
     */
    public double doubleValue() {
        return this.getValue();
    }

    /**
     * Comparaison à une autre valeur
     *
     * @param o
     * @return int
     */
    public int compareTo(ShortField o) {
        // Subtracting two shorts cannot overflow an int.
        return this.getValue() - o.getValue();
    }

    /**
     * Comparaison à une autre valeur
     *
     * @param value
     * @param cond
     * @return boolean
     */
    @Override
    public boolean compare(String value, EnumConditions cond) {
        // The text is parsed through HexNumberFormat, the same as fromString.
        ShortField o = new ShortField();
        o.fromString(value);
        return cond.check(this.getValue(), o.getValue());
    }

    /**
     * Retourne une version "lisible" du champs
     *
     * @param forJSON
     * @return
     */
    @Override
    public String asString(boolean forJSON) {
        if (forJSON) {
            // JSON output is signed decimal; other output is 4-digit hex.
            return ((Long) this.longValue()).toString();
        } else {
            HexNumberFormat format = new HexNumberFormat(HexNumberFormat.SHORT);
            return format.format(this.getValue());
        }
    }

    /**
     * Retourne une version binaire du champs
     *
     * @return
     */
    @Override
    public byte[] asBytes() {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(this.getValue());
        return bb.array();
    }

    /**
     * Affecte une valeur (String)
     *
     * @param str
     */
    @Override
    public void fromString(String str) {
        HexNumberFormat format = new HexNumberFormat(HexNumberFormat.SHORT);
        try {
            // A parse error is logged and the value is left unchanged.
            this.setValue((Short) format.parse(str));
        } catch (ParseException ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Affecte une valeur (tableau de byte)
     *
     * @param bytes
     */
    @Override
    public void fromBytes(byte[] bytes) {
        // Fewer than 2 bytes leave the value unchanged; only the first 2 are read, low byte first.
        if (bytes.length >= 2) {
            ByteBuffer bb = ByteBuffer.wrap(bytes);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            this.setValue(Short.valueOf(bb.getShort()));
        }
    }

    /**
     * Comparaison
     *
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ShortField other = (ShortField) obj;
        if (this.getValue().shortValue() != other.getValue().shortValue()) {
            return false;
        }
        return true;
    }

    /**
     * Donne un code unique
     *
     * @return
     */
    @Override
    public int hashCode() {
        // Consistent with equals, which compares the short values.
        return this.getValue();
    }

    /**
     * Retourne une version lisible de la trame
     *
     * @return
     */
    @Override
    public String toString() {
        return this.asString() + " (" + Short.toString(value) + ")";
    }

    /**
     * Retourne la taille binaire du champs
     *
     * @return int
     */
    public int length() {
        return 2;
    }

    /**
     * Retourne la valeur
     *
     * @return Short
     */
    @Override
    public Short getValue() {
        return value;
    }

    /**
     * Affecte la valaur
     *
     * @param value
     */
    public void setValue(Short value) {
        short oldValue = this.getValue();
        this.value = value;
        this.fireChangeListener(oldValue, value);
    }

    /**
     * Affecte la valeur
     *
     * @param value
     */
    public void setValue(int value) {
        short oldValue = this.getValue();
        // Keeps only the low 16 bits, e.g. 70000 becomes 4464.
        this.value = Integer.valueOf(value).shortValue();
        // The listener receives the int as passed, not the truncated short.
        this.fireChangeListener(oldValue, value);
    }

    /**
     * Retourne la valeur par défaut
     *
     * @return Short
     */
    @Override
    public Short getDefault() {
        return defaultValue;
    }
}
