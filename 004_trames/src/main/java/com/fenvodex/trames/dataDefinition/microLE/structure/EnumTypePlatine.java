/*
 * Maps platine types to byte codes that do not follow declaration order, so the getValue code and
 * the ordinal differ. For example, PLATINE_4_DIGITS is ordinal 1 but code 8.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumTypePlatine implements IEnumValuable<ByteField>
{
	PLATINE_3_DIGITS(0),
	PLATINE_4_DIGITS(8),
	PLATINE_1_TO_12_DIGITS(1),
	PLATINE_1_TO_4_ASCII(20),
	PLATINE_5_DIGITS(21);
	
	private byte value;
	
	@Override
	public ByteField getValue()
	{
		return new ByteField(this.value);
	}
	
	private EnumTypePlatine(int value)
	{
		this.value = (byte)value;
	}

}
