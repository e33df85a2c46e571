/*
 * Reply to the sound configuration write, registered as message type 0x280F, carrying an error
 * code followed by the version of the written structure.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x280F)
public class DataWriteSoundConfigAnswer extends DataDefinitionAnswer
{
	/**
	 * Code d'erreur
	 */
	@TrameField
	public ByteField errorCode;

	/**
	 * Version de la structure DataWriteSoundConfig
	 */
	@TrameField
	public ByteField version;

}
