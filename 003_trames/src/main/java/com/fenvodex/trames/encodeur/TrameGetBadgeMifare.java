/*
 * Mifare badge read exchange; unlike the other trames here, it gives its timeout through a method
 * instead of calling setRecommendedTimeout.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.DataGetBadgeMifare;
import com.fenvodex.trames.dataDefinition.encodeur.DataGetBadgeMifareAnswer;

public class TrameGetBadgeMifare extends AbstractTrame<DataGetBadgeMifare, DataGetBadgeMifareAnswer>
{
	public TrameGetBadgeMifare()
	{
		super(new DataGetBadgeMifare(), new DataGetBadgeMifareAnswer());
	}
	
	/**
	 * Returns the constant 100 on every call and reads no stored state.
	 */
	public int getRecommendedTimeout()
	{
		return 100;
	}
}
