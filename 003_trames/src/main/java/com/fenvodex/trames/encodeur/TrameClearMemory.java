/*
 * Request/answer pair for clearing memory, built with a recommended timeout of 2500.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataClearMemory;
import com.fenvodex.trames.dataDefinition.encodeur.DataClearMemoryAnswer;

public class TrameClearMemory extends AbstractTrame<DataClearMemory, DataClearMemoryAnswer>
{
	public TrameClearMemory()
	{
		super(new DataClearMemory(), new DataClearMemoryAnswer());
		// 2500 is the largest timeout here, shared only with the memory write trame.
		this.setRecommendedTimeout(2500);
	}
}
