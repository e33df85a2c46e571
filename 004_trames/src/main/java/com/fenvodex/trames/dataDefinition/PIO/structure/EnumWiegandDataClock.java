/*
 * Reader protocol per door in WiegandDataClockParams: data/clock or Wiegand.
 */
package com.fenvodex.trames.dataDefinition.PIO.structure;

public enum EnumWiegandDataClock {
    DATA_CLOCK,
    WIEGAND;
}
