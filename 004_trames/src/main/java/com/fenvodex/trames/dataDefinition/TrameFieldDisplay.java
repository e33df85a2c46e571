package com.fenvodex.trames.dataDefinition;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Display hints for a frame field or method, read at run time. Empty strings mean no caption, no
 * editor, no parameter or no linked field was given.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD })
@Inherited
public @interface TrameFieldDisplay {

	/**
	 * Titre du champ de formulaire.
	 * @return
	 */
	String caption() default "";
	
	/**
	 * Classe de l'éditeur du champ de formulaire.
	 * @return
	 */
	String editorClassname() default "";

	/**
	 * Parametres passe à l'éditeur.
	 * @return
	 */
	String param() default "";
	
	/**
	 * Nom de la donnée qui permet de connaître la dimension du champ
	 * @return
	 */
	String linkedField() default "";
	
	/**
	 * Indique si le champ est visible.
	 * @return
	 */
	boolean visible() default true;
}
