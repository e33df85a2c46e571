/*
 * Answer of type 0x0B, one above the 0x0A request, holding only an error byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * errorCode starts at 0xFF, so a frame that never sets the byte still reads as a nonzero code.
 */
@TrameMessageType(value = 0x0B, lastUpdate = "2012-11-21")
public class DataClearMemoryAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField
	public ByteField errorCode = new ByteField(0xFF);
	
}// class DataClearMemoryAnswer
