package com.fenvodex.trames.fieldsTypes;

/**
 * Ecouteur du changement de valeur d'un champ de trame
 */
public interface FieldTrameChangeListener {

    /**
     * The old and new values are passed as Object, so the listener casts them by the field's type.
     */
    public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue);
}
