/*
 * Describes the answer, message type 0x2B, to a page write. Its only frame field is an error code
 * that starts at 0xFF until a value is set.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2B,lastUpdate = "2012-11-21")
public class DataWriteMemoryPageAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField 			errorCode = new ByteField(0xFF);

}
