/*
 * Describes an answer message, tagged as message type 0x11, whose only frame field is a one-byte
 * error code.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x11)
public class DataWriteKeyResident1356Answer extends DataDefinitionAnswer {

	@TrameField
	public ByteField				errorCode;

}
