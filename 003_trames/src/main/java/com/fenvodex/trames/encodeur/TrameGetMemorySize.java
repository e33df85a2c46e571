/*
 * Request/answer pair that reads the memory size, built with a recommended timeout of 150.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataGetMemorySize;
import com.fenvodex.trames.dataDefinition.encodeur.DataGetMemorySizeAnswer;

public class TrameGetMemorySize extends AbstractTrame<DataGetMemorySize, DataGetMemorySizeAnswer>
{
	public TrameGetMemorySize()
	{
		super(new DataGetMemorySize(), new DataGetMemorySizeAnswer());
		// 150 matches the memory read trame.
		this.setRecommendedTimeout(150);
	}
}
