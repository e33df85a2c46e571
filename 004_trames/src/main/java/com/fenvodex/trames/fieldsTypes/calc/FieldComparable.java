package com.fenvodex.trames.fieldsTypes.calc;

/**
 * Champ comparable à une valeur donnée sous forme de texte
 */
public interface FieldComparable<T> extends Comparable<T> {

    /**
     * True when this field's value meets the condition against the given text.
     */
    public boolean compare(String value, EnumConditions condition);
}
