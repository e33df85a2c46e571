/*
 * Lists the input and output type codes. Each constant carries a code, an I/O length and an option
 * length. getValue wraps the code in a ByteField, and valueOf reverses that mapping by scanning
 * the constants.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumInOutTypes implements IEnumValuable<ByteField> {
	OUT_RELAY_1A(0,10,12),
	OUT_RELAY_5A(1,10,12),
	OUT_RELAY_8A(2,6,6),
	OUT_TOR(3,10,12),
	IN_ANALOG(4,10,12),
	IN_TOR(5,10,12),
	NOT_USED(0x0F,0,0),
	UNDEFINED(0xFF,0,0);
	
	private int value;
	private int ioLength;
	private int optLength;
	
	EnumInOutTypes(int v, int iol,int optl) {
		value=v;
		ioLength=iol;
		optLength=optl;
	}
	
	/**
	 * A new ByteField is built on each call, so changing the returned field never alters the
	 * constant.
	 */
	public ByteField getValue() {
		return new ByteField(value);
	}
	
	public int getIoLength() {
		return ioLength;
	}

	public int getOptLength() {
		return optLength;
	}

	/**
	 * Compares each constant's code in declaration order. A code that matches no constant, such as
	 * 0x10, yields NOT_USED rather than UNDEFINED.
	 */
	public static EnumInOutTypes valueOf(int value) {
		for (EnumInOutTypes t:EnumInOutTypes.class.getEnumConstants()) {
			if (t.getValue().intValue()==value)
				return t;
		}
		return NOT_USED;
	}
}
