/*
 * Maps the two key kinds, plus an UNKNOWN marker, to byte codes. Each call to getValue returns a
 * fresh ByteField.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumKeyType implements IEnumValuable<ByteField> {
	/**
	 * 0x60 and 0x61 are below 0x80, so the byte cast keeps them positive; only UNKNOWN becomes
	 * negative.
	 */
	CLE_A((byte) 0x60),
	CLE_B((byte) 0x61),
	UNKNOWN((byte) 0xFF),
	;

	private byte value;

	private EnumKeyType(byte val) {
		value = val;
	}

	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}
}
