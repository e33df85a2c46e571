/*
 * Maps badge types to byte codes, and getValue returns them as a new ByteField on each call. Codes
 * 128 and 129 narrow through byteValue to -128 and -127, so their bit patterns stay 0x80 and 0x81.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumTypeBadge implements IEnumValuable<ByteField> {

	UNDEFINED(0),
	CLE_RESIDENT(1),
	PASSE_PATRIMOINE(2),
	PASSE_GESTIONAIRE(3),
	PASSE_GESTIONAIRE_RESTREINT(4),
	PASSE_PATRIMOINE_MULTISITE(5),
	PASSE_PATRIMOINE_REESTREINT(6),
	BADGE_MAITRE_LS(128),
	BADGE_USER_LS(129);
	
	private byte value;
	private EnumTypeBadge(int value)
	{
		this.value = Integer.valueOf(value).byteValue();
	}

	@Override
	public ByteField getValue()
	{
		return new ByteField(this.value);
	}

}
