package com.fenvodex.trames.dataDefinition.commun;

/**
 * The ordinal of each value is its bit position in the doors mask: DOOR_1 is bit 0.
 */
public enum EnumDoors {
	/**
	 * DOOR_4 is bit 3, value 8. Reordering changes every mask that is sent.
	 */
	DOOR_1,
	DOOR_2,
	DOOR_3,
	DOOR_4
}
