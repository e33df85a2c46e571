/*
 * Answer declared with message type 0x11 whose only field is an error byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * The request DataWriteKeyHF is declared as type 0x16.
 */
@TrameMessageType(value = 0x11)
public class DataWriteKeyHFAnswer extends DataDefinitionAnswer
{

	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField public ByteField errorCode;

}
