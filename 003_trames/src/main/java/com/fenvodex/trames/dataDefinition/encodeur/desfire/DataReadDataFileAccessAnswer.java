/*
 * Answer payload, type 0xE9, to the file read request 0xE8: coder error code, protocol version,
 * Desfire error code and the bytes read.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * data is a ByteBufferField built with 64, the same size the write request uses for its data.
 */
@TrameMessageType(value=0xE9, lastUpdate="2011-05-02")
public class DataReadDataFileAccessAnswer extends DataDefinitionAnswer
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
	/** Donnees lues */
	@TrameField
	public ByteBufferField data = new ByteBufferField(64);
}
