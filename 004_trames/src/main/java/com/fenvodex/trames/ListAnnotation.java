package com.fenvodex.trames;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class ListAnnotation {

	/**
	 * Liste les champs qui déclare l'annotation passée en paramètre
	 * @param clazz la classe a analyser
	 * @param annoDef l'annotation a rechercher
	 */
	public static ArrayList<Field> getFromField(Class clazz, Class<? extends Annotation> annoDef) {
		ArrayList<Field> result = new ArrayList<Field>();
		
		// Les champs publics au-delà du nombre de champs déclarés, suivis des champs déclarés
        Field[] fieldsAll = clazz.getFields();
        Field[] fieldsDeclared = clazz.getDeclaredFields();
        // Result has the length of getFields; when getFields is shorter than getDeclaredFields,
        // only the declared fields are used.
        Field[] fields = new Field[fieldsAll.length];
        
        if (fieldsAll.length >= fieldsDeclared.length) {
        	
        	
        	// Copies public fields from index fieldsDeclared.length on, assuming the first ones
        	// are those of this class, e.g. 5 public and 3 declared copies fields 3 and 4 to slots
        	// 0 and 1.
        	System.arraycopy(
        			fieldsAll,
        			fieldsDeclared.length,
        			fields, 
        			0, 
        			Math.abs(fieldsAll.length-fieldsDeclared.length));
        	
        	// Declared fields, including non-public ones, fill the rest, e.g. slots 2 to 4 in the
        	// example above.
        	System.arraycopy(
        			fieldsDeclared,
        			0,
        			fields, 
        			Math.abs(fieldsAll.length-fieldsDeclared.length), 
        			fieldsDeclared.length);
        }
        else {
        	fields = fieldsDeclared;
        }
        

        
        
        for (int i = 0; i < fields.length; i++)
        {
            Annotation anno = fields[i].getAnnotation(annoDef);
            if (anno != null)
            {
                result.add(fields[i]);
            }
        }
        return result;
        
	}

	/**
	 * Liste, indexés par nom, les champs qui déclare l'annotation passée en paramètre
	 * @param clazz la classe a analyser
	 * @param annoDef l'annotation a rechercher
	 */
	public static HashMap<String, Field> getFromFieldByName(Class clazz, Class<? extends Annotation> annoDef) {
        HashMap<String, Field> result = new HashMap<String, Field>();
        // With duplicate names, the later field in the list wins.
        for (Field field : getFromField(clazz, annoDef)) {
        	result.put(field.getName(), field);
        }
        return result;
	}
}
