package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * <p>Classe de définition d'un message de réponse après avoir changé les paramètres de la clé<br/>
 * <b>Message : Change key setting answer (0xC9)</b></p>
 */
@TrameMessageType(value = 0xC9,lastUpdate = "2011-05-02")
public class DataChangeKeySettingAnswer extends DataDefinitionAnswer {

	/**
	 * Answer to 0xC8 with encoder and card status.
	 */
	@TrameField
	public ByteField 								errorCode;

	@TrameField
	public ByteField 								version;

	/**
	 * Status reported by the card for the settings change.
	 */
	@TrameField
	public ByteField 								errorCodeDesFire;

}
