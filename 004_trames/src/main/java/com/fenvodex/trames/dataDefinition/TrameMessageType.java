/*
 * Marks a message definition class with its numeric message type, kept at runtime so it can be
 * read by reflection.
 */
package com.fenvodex.trames.dataDefinition;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrameMessageType {

	/**
	 * Required message type code, with no default.
	 */
	int value();
	String lastUpdate() default ""; // date de la dernière mise à jour (AAAA-MM-DD)
}
