package com.fenvodex.trames.dataDefinition.commun;

/**
 * The ordinal of each value is its bit position in the mode mask: FIXED = 1, DHCP = 2.
 */
public enum EnumIPMode {
	/**
	 * A new mode must go last to keep the values of FIXED and DHCP.
	 */
	FIXED,
	DHCP
}
