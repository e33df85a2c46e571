/*
 * HF presence check exchange built from DataHFPresent and its answer; it sets no recommended
 * timeout of its own.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataHFPresent;
import com.fenvodex.trames.dataDefinition.encodeur.DataHFPresentAnswer;

public class TrameHFPresent extends AbstractTrame<DataHFPresent, DataHFPresentAnswer>
{
	public TrameHFPresent()
	{
		super(new DataHFPresent(), new DataHFPresentAnswer());
	}
}
