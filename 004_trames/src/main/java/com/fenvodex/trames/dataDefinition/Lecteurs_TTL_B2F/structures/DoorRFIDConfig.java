/*
 * Describes a door's RFID reader setup. It holds bit sets of reader kinds (including a buzzer
 * bit), 13.56 badge kinds and 125k badge kinds, plus key code length, auto-validation and a spare
 * byte.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.EnumSimpleBadge125;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

public class DoorRFIDConfig
{
	/**
	 * Uses EnumLectorTypeWithBuzzer, whose BUZZER is the eighth constant, where DoorConfig uses
	 * the three-constant EnumLectorType.
	 */
	public BitsEnumField<EnumLectorTypeWithBuzzer> type = new BitsEnumField<EnumLectorTypeWithBuzzer>(EnumLectorTypeWithBuzzer.class);
	/**
	 * Uses the eight-constant EnumBadge1356 list rather than DoorConfig's EnumSimpleBadge1356.
	 */
	public BitsEnumField<EnumBadge1356> typeBadge1356 = new BitsEnumField<EnumBadge1356>(EnumBadge1356.class);
	public BitsEnumField<EnumSimpleBadge125> typeBadge125k = new BitsEnumField<EnumSimpleBadge125>(EnumSimpleBadge125.class);
	public ByteField keyCodeLength = new ByteField(0, 4);
	public BooleanField autoValidation = new BooleanField(false, 4);
	public ByteField rfu = new ByteField();
}
