/*
 * Lists three badge format options, with no explicit codes attached.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

public enum EnumBadgeFormat
{
    MIXTE,
    BADGE_1256,
    BADGE_125
}
