/*
 * Pairs a degraded-mode choice, defaulting to NONE, with a nine-byte definition block.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

public class DegradedModeDoorConfig
{
	public EnumField<DegradedMode> downgrad = new EnumField<DegradedMode>(DegradedMode.NONE);
	public ArrayByteField definition = new ArrayByteField(9);
}
