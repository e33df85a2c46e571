/*
 * Maps each flash chip option to its byte code for DoorConfig.flash.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumFlash implements IEnumValuable<ByteField>
{
	FLASH_NO_SERIAL(0),
	FLASH_SERIAL_AT45DB041D(1),
	FLASH_SERIAL_AT45DB081D(2),
	FLASH_SERIAL_AT45DB161D(3),
	FLASH_SERIAL_AT45DB321D(4),
	/**
	 * Value 15 is DoorConfig's default and the value forced for versions below 1.
	 */
	FLASH_NOT_MANAGED(15);
	
	private int value;
	
	private EnumFlash(final int value)
	{
		this.value = value;
	}

	public ByteField getValue() { return new ByteField(value); }
}
