/*
 * Maps resident actions to byte codes, and getValue wraps the code in a new ByteField on each
 * call. RAZ's 255 narrows to byte -1, which keeps the 0xFF bit pattern.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumResidentAction implements IEnumValuable<ByteField>
{
	DELETE(0),
	ADD_UPDATE(1),
	RAZ(255);

	private byte value;
	private EnumResidentAction(int value)
	{
		this.value = Integer.valueOf(value).byteValue();
	}

	@Override
	public ByteField getValue()
	{
		return new ByteField(this.value);
	}
}
