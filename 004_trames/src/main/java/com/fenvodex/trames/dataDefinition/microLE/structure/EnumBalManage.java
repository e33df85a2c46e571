/*
 * Names the three relay management modes used by BalAsc's relay field.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

public enum EnumBalManage
{
	RELAY_DOOR,
	RELAY_DEDETS,
	RELAY_DOOR_AND_DETDETS
}
