/*
 * Answer of type 0x1F, one above the 0x1E DataHFPresent request, whose only field is an error
 * byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * errorCode is declared without an initializer, unlike the answers that start it at 0xFF.
 */
@TrameMessageType(value = 0x1F, lastUpdate = "2012-05-10")
public class DataHFPresentAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField public ByteField errorCode;
	
}// DataHFPresentAnswer
