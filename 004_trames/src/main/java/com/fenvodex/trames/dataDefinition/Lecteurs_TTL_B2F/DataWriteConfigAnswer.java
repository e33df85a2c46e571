/*
 * Answers the configuration write with an error code and a version byte that have no initial
 * values.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 10243,
		          lastUpdate="2012-05-10 10:00")
public class DataWriteConfigAnswer extends DataDefinitionAnswer  {

	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public ByteField version;
}
