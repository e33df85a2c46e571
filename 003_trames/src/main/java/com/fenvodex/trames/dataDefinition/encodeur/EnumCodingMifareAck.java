/*
 * Lists card families, each with its own byte code. getValue wraps the code in a new ByteField on
 * every call, so each caller gets a separate instance.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumCodingMifareAck implements IEnumValuable<ByteField>{

	ULTRALIGHT(0x00),							
	CLASSIC_1_AND_2_K(0x08),							
	MINI(0x09),								
	PLUS_LEVEL2(0x10),									
	CLASSIC_AND_PLUS_4K_LEVEL2(0x11),									
	CLASSIC_AND_PLUS_4K(0x18),									
	PLUS_LEVEL3_AND_DESFIRE_CL2(0x20),										
	DESFIRE_CL1_AND_EV1(0x24);
	
	private int value;
	
	private EnumCodingMifareAck(int value) {
		this.value = value;
	}

	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}
}
