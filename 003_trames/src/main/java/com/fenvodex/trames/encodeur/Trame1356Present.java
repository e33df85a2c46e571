/*
 * Request/answer pair for the Data1356Present exchange, built with a recommended timeout of 150.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.Data1356Present;
import com.fenvodex.trames.dataDefinition.encodeur.Data1356PresentAnswer;

public class Trame1356Present extends AbstractTrame<Data1356Present, Data1356PresentAnswer>
{
	public Trame1356Present()
	{
		super(new Data1356Present(), new Data1356PresentAnswer());
		// The same 150 is used by the memory size and memory read trames.
		this.setRecommendedTimeout(150);
	}
}
