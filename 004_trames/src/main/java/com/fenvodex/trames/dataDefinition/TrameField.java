package com.fenvodex.trames.dataDefinition;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public field as part of the frame, so it is read at run time through reflection. Version
 * bounds default from 0 to 0xff, so an unannotated field is active for every one-byte version.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Inherited
public @interface TrameField {

	/**
	 * Indique que ce champ contient le code de resultat.
	 * @return
	 */
	boolean codeResult() default false;
	
	/**
	 * Indique si ce champ est utilisable.
	 * @return
	 */
	boolean enabled() default true;
	
	/**
	 * Indique que le champ est la version du message.
	 * @return
	 */
	boolean isVersionField() default false;
	
	/**
	 * Indique à partir de quelle version, cet élément est activé.
	 * @return
	 */
	int enableFromVersion() default 0;
	
	/**
	 * Indique jusqu'à quelle version cet élément est activé.
	 * @return
	 */
	int enableUntilVersion() default 0xff;
}
