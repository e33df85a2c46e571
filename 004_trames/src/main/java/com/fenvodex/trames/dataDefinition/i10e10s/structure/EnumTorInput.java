/*
 * Names the on/off input numbers 0x80 to 0x84. Input states and configs carry these numbers, and
 * valueOf maps a raw number back to its constant.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumTorInput implements IEnumValuable<ByteField> {
	ANTI_VANDAL_1(0x80),
	ANTI_VANDAL_2(0x81),
	DETECT_POWER_FAIL(0x82),
	READ_POWER(0x83),
	INPUT_ALARM(0x84),
	UNDEFINED(0x00);
	
	private int value;
	


	EnumTorInput(int v) {
		value=v;
	}
	
	public ByteField getValue() {
		return new ByteField(value);
	}
	
	/**
	 * Linear scan over the constants. A number with no match yields UNDEFINED, which is the same
	 * constant that owns code 0x00.
	 */
	public static EnumTorInput valueOf(int value) {
		for (EnumTorInput t:EnumTorInput.class.getEnumConstants()) {
			if (t.getValue().intValue()==value)
				return t;
		}
		return UNDEFINED;
	}
    
}
