package com.fenvodex.trames.dataDefinition.commun;

/**
 * One bit per day, Monday first: the ordinal of each value is its bit position in the days mask.
 */
public enum EnumDays {
	/**
	 * Inserting or reordering values shifts the bits: MONDAY is 1 and SUNDAY is 64.
	 */
	MONDAY,
	TUESDAY,
	WEDNESDAY,
	THURSDAY,
	FRIDAY,
	SATURDAY,
	SUNDAY
}
