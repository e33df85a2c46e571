package com.fenvodex.trames.fieldsTypes;

import java.lang.reflect.Field;

/**
 * Structure composée de champs de trame
 */
public interface IGetFieldType {

    /**
     * @return les champs de la structure (tableau ou liste)
     */
    public Object getFields();

    /**
     * The field of this structure that matches the given reflection field.
     */
    public IFieldTrameType getField(Field field);
}
