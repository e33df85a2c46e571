/*
 * Describes a door's reader setup as bit sets of reader and badge kinds, a flash type and a spare
 * byte. The structure tracks a version number, and setting a version below 1 resets the flash
 * type.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.EnumSimpleBadge125;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.IVersionable;

public class DoorConfig implements IVersionable
{
	/**
	 * Starts at 0, so flash stays FLASH_NOT_MANAGED until a version of 1 or more is set.
	 */
	private int version = 0;
	
	public BitsEnumField<EnumLectorType> type = new BitsEnumField<EnumLectorType>(EnumLectorType.class);
	public BitsEnumField<EnumSimpleBadge1356> typeBadge1356 = new BitsEnumField<EnumSimpleBadge1356>(EnumSimpleBadge1356.class);
	public BitsEnumField<EnumSimpleBadge125> typeBadge125k = new BitsEnumField<EnumSimpleBadge125>(EnumSimpleBadge125.class);
	public EnumField<EnumFlash> flash = new EnumField<EnumFlash>(EnumFlash.FLASH_NOT_MANAGED);
	public ByteField rfu = new ByteField();
	
	@Override
	public int getVersion() { return version; }

	@Override
	public void setVersion(int version) 
	{ 
		this.version = version;
		
		// Below version 1, the flash type is forced back to FLASH_NOT_MANAGED (15), overwriting
		// any value already read or set.
		if(this.version < 1)
		{
			this.flash.setValue(EnumFlash.FLASH_NOT_MANAGED);
		}
	}
}
