/*
 * Request/answer pair that writes a memory page, built with a recommended timeout of 2500.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteMemoryPage;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteMemoryPageAnswer;

public class TrameWriteMemory extends AbstractTrame<DataWriteMemoryPage, DataWriteMemoryPageAnswer>
{
	public TrameWriteMemory()
	{
		super(new DataWriteMemoryPage(), new DataWriteMemoryPageAnswer());
		// 2500 matches the clear memory trame.
		this.setRecommendedTimeout(2500);
	}
}
