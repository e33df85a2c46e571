/*
 * Holds one relay output's cycle and its enable and disable timing bytes.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;

public class OutputRelayConfig
{
	public ByteField cycle = new ByteField();
	public ByteField enableTempo = new ByteField();
	public ByteField disableTemp = new ByteField();
}
