/*
 * Holds byte values of two kinds: single-bit door flags and odd codes for ranges of 16 sounds.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum SoundBound implements IEnumValuable<ByteField>
{
	/**
	 * Each DOOR_n constant is bit n: DOOR_0 is 1 and DOOR_4 is 16.
	 */
	DOOR_0(1),
	DOOR_1(1 << 1),
	DOOR_2(1 << 2),
	DOOR_3(1 << 3),
	DOOR_4(1 << 4),
	
	/**
	 * The sound ranges use odd codes 1, 3 up to 15; SOUNDS_1_16 has the same value 1 as DOOR_0.
	 */
	SOUNDS_1_16(1),
	SOUNDS_17_32(3),
	SOUNDS_33_48(5),
	SOUNDS_48_64(7),
	SOUNDS_65_80(9),
	SOUNDS_81_96(11),
	SOUNDS_97_112(13),
	SOUNDS_113_128(15);
	
	private ByteField value;
	
	private SoundBound(final int value)
	{
		this.value = new ByteField(value);
	}

	/**
	 * Returns the single ByteField built in the constructor, so every caller gets the same
	 * instance.
	 */
	@Override
	public ByteField getValue() { return this.value; }

}
