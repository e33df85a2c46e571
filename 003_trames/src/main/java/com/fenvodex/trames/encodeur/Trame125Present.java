/*
 * Request/answer pair for the Data125Present exchange, built with a recommended timeout of 400.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.Data125Present;
import com.fenvodex.trames.dataDefinition.encodeur.Data125PresentAnswer;

public class Trame125Present extends AbstractTrame<Data125Present, Data125PresentAnswer>
{
	public Trame125Present()
	{
		super(new Data125Present(), new Data125PresentAnswer());
		// 400 lies between the 150 of the 13.56 presence check and the 750 of key sector trames.
		this.setRecommendedTimeout(400);
	}
}
