/*
 * Lists the degraded modes with their byte codes (0, 1, 2, 3, 8) for use as enum field values.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum DegradedMode implements IEnumValuable<ByteField>
{
	NONE(0),
	DOOR_IN_LOCK(1),
	DOOR_OUT_BADGE(2),
	LAST_100_ACCESS(3),
	BDD(8);
	
	private byte value;
	
	private DegradedMode(final int value)
	{
		this.value = (byte) value;
	}

	/**
	 * Each call wraps the stored byte in a new ByteField.
	 */
	public ByteField getValue() { return new ByteField(value); }
}
