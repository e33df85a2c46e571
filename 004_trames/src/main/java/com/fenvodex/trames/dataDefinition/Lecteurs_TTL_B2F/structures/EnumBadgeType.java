/*
 * Maps each badge kind to its byte code for badgeType in BadgeInfos.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumBadgeType implements IEnumValuable<ByteField>
{
	MIFARE(0),
	MIFIRE_OLD_FDI(1),
	MIFIRE_NEW_FDI(2),
	MIFIRE_PLUS(3),
	DESFIRE(4),
	VIGIK(5),
	TAG_15693(6),
	PROTOCOL_14443B(7),
	/**
	 * Codes are not contiguous: after 0 to 7 come 0x20, 0x21, 0x30, 0x40, 0x50 and 0x51.
	 */
	ATMEL_125(0x20),
	MARIN_125(0x21),
	HF(0x30),
	KEYBOARD(0x40),
	DATA_CLOCK(0x50),
	WEIGAND(0x51);

	private int value;
	
	private EnumBadgeType(final int value)
	{
		this.value = value;
	}

	public ByteField getValue() { return new ByteField(value); }

}
