/*
 * Answer payload, type 0xD5, to the application selection request 0xD4, carrying only status:
 * coder error code, protocol version and Desfire error code.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * No data field is declared, so a selection reply holds only these three bytes.
 */
@TrameMessageType(value=0xD5, lastUpdate="2011-05-02")
public class DataSelectAppAnswer extends DataDefinitionAnswer
{
	/** Code d'erreur du codeur */
	@TrameField
	public ByteField errorCode;
	/** Version du protocole utilisé */
	@TrameField
	public ByteField version;
	/** Code d'erreur Desfire */
	@TrameField
	public ByteField errorCodeDesFire;
}
