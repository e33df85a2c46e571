/*
 * Holds four byte settings for one input contact: debounce, two analog levels and one tor level.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteField;

public class InputContactConfig
{
	public ByteField debounce = new ByteField();
	public ByteField analog3Level = new ByteField();
	public ByteField analog2Level = new ByteField();
	public ByteField tor1Level = new ByteField();
}
