package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * <p>Classe de définition d'une réponse de changement d'une clé<br/>
 * <b>Message : Change card master key answer (0xCF)</b></p>
 */
@TrameMessageType(value = 0xCF,lastUpdate = "2011-05-02")
public class DataChangeCardMasterKeyAnswer extends DataDefinitionAnswer {

	/**
	 * Same three-byte answer layout as the other DesFire answers.
	 */
	@TrameField
	public ByteField 								errorCode;

	@TrameField
	public ByteField 								version;

	/**
	 * Card status code, separate from the encoder's errorCode.
	 */
	@TrameField
	public ByteField 								errorCodeDesFire;

}
