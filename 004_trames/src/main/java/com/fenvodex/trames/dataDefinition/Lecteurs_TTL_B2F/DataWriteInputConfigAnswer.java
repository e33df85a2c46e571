/*
 * Reply to the input configuration write, registered as message type 0x2807, carrying an error
 * code followed by the version of the written structure.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2807, lastUpdate = "2012-05-10 10:45")
public class DataWriteInputConfigAnswer extends DataDefinitionAnswer
{
	/**
	 * Code d'erreur
	 * <br>0 pas d'erreur 
	 */
	@TrameField
	public ByteField errorCode;
	
	/**
	 * Version de la structure DataWriteInputConfig
	 */
	@TrameField
	public ByteField version;
}
