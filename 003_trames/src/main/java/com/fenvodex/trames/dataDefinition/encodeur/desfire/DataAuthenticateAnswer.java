package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * <p>Classe de définition d'un message de réponse après avoir authentifié une clé<br/>
 * <b>Message : Authentication answer (0xC3)</b></p>
 */
@TrameMessageType(value = 0xC3,lastUpdate = "2011-05-02")
public class DataAuthenticateAnswer extends DataDefinitionAnswer {

	/**
	 * DesFire answer layout: encoder error, protocol version, then the card's own error code.
	 */
	@TrameField
	public ByteField 								errorCode;

	@TrameField
	public ByteField 								version;

	/**
	 * Status returned by the card, kept apart from the encoder error in errorCode.
	 */
	@TrameField
	public ByteField 								errorCodeDesFire;

}
