package com.fenvodex.trames.dataDefinition.commun;

/**
 * The ordinal of each value is its bit position in the connector mask: RJ45 = 1, WIFI = 2.
 */
public enum EnumNetworkConnectors {
	/**
	 * Both connectors together give 3. New connectors go last to keep these bits.
	 */
	RJ45,
	WIFI
}
