package com.fenvodex.trames.fieldsTypes;

/**
 * Champ dont la taille peut varier
 */
public interface IFieldLengthUpdatable {

    /**
     * A field that does not override resetLength keeps the length last set.
     */
    public void setLength(int length);

    /**
     * Remet la taille par défaut du champ
     */
    public default void resetLength() {
    }
}
