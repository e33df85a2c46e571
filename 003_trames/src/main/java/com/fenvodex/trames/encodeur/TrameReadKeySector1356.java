/*
 * Request/answer pair that reads a 13.56 key sector, built with a recommended timeout of 750.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataReadKeySector1356;
import com.fenvodex.trames.dataDefinition.encodeur.DataReadKeySector1356Answer;

public class TrameReadKeySector1356 extends AbstractTrame<DataReadKeySector1356, DataReadKeySector1356Answer>
{
	public TrameReadKeySector1356()
	{
		super(new DataReadKeySector1356(), new DataReadKeySector1356Answer());
		// 750 matches the key sector write trame.
		this.setRecommendedTimeout(750);
	}
}
