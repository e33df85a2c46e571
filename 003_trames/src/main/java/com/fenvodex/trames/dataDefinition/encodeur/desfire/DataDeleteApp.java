/*
 * Declares message type 216 with a version byte and a three-unit hex AID. The AID is built with
 * the same HexaStringField(3,false) arguments as the codeAID in DataCreateAppli.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 216, lastUpdate = "2011-05-30")
public class DataDeleteApp extends AbstractDataDefinition {

	@TrameField
	public ByteField		version;

	@TrameField
	public HexaStringField	codeAID			= new HexaStringField(3,false);

}
