/*
 * Names the 13.56 badge kinds used as bits in DoorRFIDConfig.typeBadge1356, in the same order as
 * EnumBadgeType codes 0 to 7.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

public enum EnumBadge1356
{
	MIFARE,
	MIFIRE_OLD_FDI,
	MIFIRE_NEW_FDI,
	MIFIRE_PLUS,
	DESFIRE,
	VIGIK,
	TAG_15693,
	PROTOCOL_14443B;
}
