/*
 * Request frame for message type 0x0214 that sends a single byte, counterNumber, which starts at
 * 1.
 */
package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x0214, lastUpdate = "2012-05-10 16:30")
public class DataIncVigikCounter extends AbstractDataDefinition {
	
	/**
	 * Donnée du nombre de compteur à incrémenter.<br />
	 */
	@TrameField
	public ByteField counterNumber = new ByteField(1);

}
