/*
 * Declares three call code options with no explicit values attached.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

public enum EnumCallCode
{
    DISPLAY_CALL_CODE_FIRSTNAME_11C,
    NO_DISPLAY_CALL_CODE_FIRSTNAME_16C,
    CALL_CODE_FROM_RESIDENT
}
