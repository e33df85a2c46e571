/*
 * Holds the frequency, cycle and enable and disable timing bytes for one buzzer output.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;

public class OutputBuzzerConfig
{
	public ByteField frequency = new ByteField();
	public ByteField cycle = new ByteField();
	public ByteField enableTempo = new ByteField();
	public ByteField disableTemp = new ByteField();
}
