/*
 * Request/answer pair that writes a 13.56 key sector, built with a recommended timeout of 750.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeySector1356;
import com.fenvodex.trames.dataDefinition.encodeur.DataWriteKeySector1356Answer;

public class TrameWriteKeySector1356 extends AbstractTrame<DataWriteKeySector1356, DataWriteKeySector1356Answer>
{
	public TrameWriteKeySector1356()
	{
		super(new DataWriteKeySector1356(), new DataWriteKeySector1356Answer());
		// 750 is the same value the key sector read uses.
		this.setRecommendedTimeout(750);
	}
}
