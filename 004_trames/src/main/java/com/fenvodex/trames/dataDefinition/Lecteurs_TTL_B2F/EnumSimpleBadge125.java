/*
 * Enumeration of two constants, ATMEL and MARIN, with ordinals 0 and 1.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

public enum EnumSimpleBadge125
{
	ATMEL, MARIN;

}
