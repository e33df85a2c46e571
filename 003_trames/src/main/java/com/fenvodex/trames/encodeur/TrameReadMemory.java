/*
 * Request/answer pair that reads memory, built with a recommended timeout of 150.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataReadMemory;
import com.fenvodex.trames.dataDefinition.encodeur.DataReadMemoryAnswer;

public class TrameReadMemory extends AbstractTrame<DataReadMemory, DataReadMemoryAnswer>
{
	public TrameReadMemory()
	{
		super(new DataReadMemory(), new DataReadMemoryAnswer());
		// 150 matches the memory size trame.
		this.setRecommendedTimeout(150);
	}
}
