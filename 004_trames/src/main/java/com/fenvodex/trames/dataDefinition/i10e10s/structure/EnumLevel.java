/*
 * Level names that InputStateLevel picks by ordinal, so the declaration order carries meaning.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

public enum EnumLevel {
	NONE,
	LOW,
	LOW_MIDDLE,
	HIGH_MIDDLE,
	HIGH,
	POWER_FAILURE,
	POWER_OK,
	CHARGING_OR_STOP_BATTERY
}
