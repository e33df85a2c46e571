/*
 * Defines a message made of a version byte defaulting to 0, an infoCom flag field over eight
 * constants, and four hidden reserved bytes.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 9260, lastUpdate = "2012-07-04")
public class DataInfoCom extends AbstractDataDefinition {

	// Paramètres:
	@TrameField
	public ByteField		version = new ByteField(0);
	/**
	 * Eight constants, of which only TEST_COM and BEGIN_DATA have names other than RFU
	 * placeholders.
	 */
	public enum InfoCom
	{
		TEST_COM,
		BEGIN_DATA,
		RFU2,
		RFU3,
		RFU4,
		RFU5,
		RFU6,
		RFU7
	}
	@TrameField
    public BitsEnumField<InfoCom> infoCom = new BitsEnumField<InfoCom>(InfoCom.class,0);

	/**
	 * Reserved bytes, hidden from display.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ArrayByteField	rfu = new ArrayByteField(4);
}
