/*
 * Maps reader types to hex codes. Unlike the other coded enums, the code is stored as an int and
 * handed to ByteField unnarrowed, so TYPE_NO_WEIG_DC passes 255.
 */
package com.fenvodex.trames.dataDefinition.microLE.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumWeigandType implements IEnumValuable<ByteField>{

	TYPE_NO_WEIG_DC(0xFF),
	TYPE_DACL_PROX_SANS(0x02),
	TYPE_WEIG_26_SANS(0x10),
	TYPE_WEIG_26_AVEC(0x11),
	TYPE_WEIG_30_SANS(0x12),
	TYPE_WEIG_34_SANS(0x14);
	
	private int value;
	private EnumWeigandType(int value)
	{
		this.value = value;
	}

	@Override
	public ByteField getValue()
	{
		return new ByteField(this.value);
	}

}
