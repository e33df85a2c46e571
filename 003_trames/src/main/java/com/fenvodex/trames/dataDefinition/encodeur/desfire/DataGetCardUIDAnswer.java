/*
 * Holds message type 209: a general error code, a version byte, a DesFire error code and a
 * seven-unit hex serial number.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 209, lastUpdate = "2011-05-02")
public class DataGetCardUIDAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField		errorCode;

	@TrameField
	public ByteField		version;

	@TrameField
	public ByteField		errorCodeDesFire;

	/**
	 * Built with 7, the same argument DataGetVersionAnswer passes for its UID field.
	 */
	@TrameField
	public HexaStringField	serialnum	= new HexaStringField(7);

}
