package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * <p>Classe de définition d'une résponse de changement des settings d'un fichier<br/>
 * <b>Message : Change file settings answer (0xE3)</b></p>
 */
@TrameMessageType(value = 0xE3,lastUpdate = "2011-05-02")
public class DataChangeFileSettingsAnswer extends DataDefinitionAnswer {

	/**
	 * Answer to 0xE2 with the usual three status bytes.
	 */
	@TrameField
	public ByteField 								errorCode;

	@TrameField
	public ByteField 								version;

	/**
	 * The card's own error code, separate from the encoder's errorCode.
	 */
	@TrameField
	public ByteField 								errorCodeDesFire;

}
