/*
 * Maps card kinds to their byte codes. getValue wraps the code in a new ByteField on every call,
 * so each caller gets its own instance to use in a frame.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumCodingMifareAck implements IEnumValuable<ByteField> {
	ULTRALIGHT(0x00),
	CLASSIC_1_AND_2_K(0x08),
	MINI(0x09),
	PLUS_LEVEL2(0x10),
	CLASSIC_AND_PLUS_4K_LEVEL2(0x11),
	CLASSIC_AND_PLUS_4K(0x18),
	PLUS_LEVEL3_AND_DESFIRE_CL2(0x20),
	DESFIRE_CL1_AND_EV1(0x24),
	;

	/**
	 * Held as an int, from 0x00 to 0x24, and passed unchanged to the ByteField constructor.
	 */
	private int value;

	private EnumCodingMifareAck(int v) {
		value = v;
	}

	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}
}
