/*
 * Maps key slot numbers to byte codes for frames. getValue returns a new ByteField built from the
 * stored byte on each call.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumKeyNum implements IEnumValuable<ByteField> {
	CLE_DEF((byte) 0x00),
	CLE_FDI((byte) 0x01),
	KS_DEFAULT((byte) 0x04),
	KS_VGK_MAD((byte) 0x05),
	KS_VGK((byte) 0x06),
	KS_DEFAULT2((byte) 0x07),
	KS_EN_COURS((byte) 0x08),
	/**
	 * The cast stores 0xFF as the signed Java byte -1, and that value is what getValue hands to
	 * ByteField.
	 */
	UNKNOWN((byte) 0xFF),
	;

	private byte value;

	private EnumKeyNum(byte val) {
		value = val;
	}

	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}
}
