/*
 * Answer payload, type 0xEB, to the file write request 0xEA: coder error code, protocol version,
 * Desfire error code and the bytes returned.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * The returned bytes live in the field named date, a ByteBufferField built with 64, sized like the
 * read answer's data.
 */
@TrameMessageType(value=0xEB, lastUpdate="2011-05-02")
public class DataWriteDataFileAccessAnswer extends DataDefinitionAnswer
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
	/** Données retournées */
	@TrameField
	public ByteBufferField date = new ByteBufferField(64);
}
