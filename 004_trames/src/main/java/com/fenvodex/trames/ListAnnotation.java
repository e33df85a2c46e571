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
		
		// Les champs publics hérités, suivis des champs déclarés
        ArrayList<Field> inherited = new ArrayList<Field>();
        for (Field field : clazz.getFields()) {
            if (field.getDeclaringClass() != clazz) {
                inherited.add(field);
            }
        }
        Field[] fieldsAll = inherited.toArray(new Field[inherited.size()]);
        Field[] fieldsDeclared = clazz.getDeclaredFields();
        // Result holds the inherited public fields followed by the declared fields.
        Field[] fields = new Field[fieldsAll.length + fieldsDeclared.length];
        
        if (fields.length > 0) {
        	
        	
        	// Copies the inherited public fields to the first slots, e.g. 2 inherited and 3 declared
        	// fields put the inherited ones in slots 0 and 1.
        	System.arraycopy(
        			fieldsAll,
        			0,
        			fields, 
        			0, 
        			fieldsAll.length);
        	
        	// Declared fields, including non-public ones, fill the rest, e.g. slots 2 to 4 in the
        	// example above.
        	System.arraycopy(
        			fieldsDeclared,
        			0,
        			fields, 
        			fieldsAll.length, 
        			fieldsDeclared.length);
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
