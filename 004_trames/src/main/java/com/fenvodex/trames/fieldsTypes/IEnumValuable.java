package com.fenvodex.trames.fieldsTypes;

/**
 * Enum dont chaque constante porte sa valeur de trame (écrite à la place de l'ordinal)
 */
public interface IEnumValuable<T extends IFieldTrameType> {

    /**
     * Reordering the constants is harmless, because the written value comes from here.
     */
    public T getValue();
}
