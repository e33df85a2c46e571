/*
 * Lists the reader kinds used as bits in DoorConfig.type.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

public enum EnumLectorType
{
	KEYBOARD,
	READER_1356,
	READER_125;
}
