/*
 * LED groups selectable as flags in DataSetLedsMode's leds bit set.
 */
package com.fenvodex.trames.dataDefinition.PIO.structure;

public enum EnumLeds {
    DIALOG_MASTER,
    DIALOG_SLAVE,
    RELAY_OUTPUTS,
    INPUTS,
    POWER,
    ALARM,
    VREG_VBAT
}
