/*
 * Answer payload, type 0xED, to the open/close dialog request: coder error code, protocol version,
 * Desfire error code, SAK byte and a Desfire code kept in a HexaStringField built with size 7.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

/**
 * The type is one above the 0xEC request it answers, like the other pairs here (0xE8/0xE9,
 * 0xD4/0xD5, 0xEA/0xEB).
 */
@TrameMessageType(value=0xED, lastUpdate="2011-05-05")
public class DataOpenCloseDialogDesfireAnswer extends DataDefinitionAnswer
{
	/** Code d'erreur */
	@TrameField
	public ByteField errorCode;
	/** Version du protocole utilisé */
	@TrameField
	public ByteField version;
	/** Code d'erreur Desfire */
	@TrameField
	public ByteField errorCodeDesFire;
	/** SAK */
	@TrameField
	public ByteField uc_SAK;
	/** Code Desfire */
	@TrameField
	public HexaStringField codeDesfire = new HexaStringField(7);
}
