/*
 * UART identifiers, each tied to a byte code: 0 to 4, plus UNKNOWN as 0xFF.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumUART implements IEnumValuable<ByteField> {
	UART_0((byte) 0),
	UART_1((byte) 1),
	UART_2((byte) 2),
	UART_3((byte) 3),
	UART_4((byte) 4),
	UNKNOWN((byte) 0xFF)
	;
	
	private byte value;

	private EnumUART(byte val) {
		this.value = val;
	}

	@Override
	public ByteField getValue() {
		return new ByteField(value);
	}
}
