package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * <p>Classe de définition d'un message de réponse après avoir changé une clé<br/>
 * <b>Message : Change key answer (0xCB)</b></p>
 */
@TrameMessageType(value = 0xCB,lastUpdate = "2011-05-02")
public class DataChangeKeyAnswer extends DataDefinitionAnswer {

	/**
	 * The card error is in errorCodeDesFire; errorCode comes from the encoder.
	 */
	@TrameField
	public ByteField 								errorCode;

	@TrameField
	public ByteField 								version;

	/**
	 * Card-level status returned alongside the encoder error.
	 */
	@TrameField
	public ByteField 								errorCodeDesFire;

}
