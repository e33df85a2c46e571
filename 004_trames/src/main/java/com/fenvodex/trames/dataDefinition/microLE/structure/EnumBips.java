/*
 * Lists four constants, BIPS_2 to BIPS_5, carrying no explicit values.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

public enum EnumBips
{
    BIPS_2,
    BIPS_3,
    BIPS_4,
    BIPS_5
}
