/*
 * Answer frame of type 0x2A23, one above the 0x2A22 request, made of an error byte followed by a
 * code held as hexadecimal text.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 0x2A23, lastUpdate = "2013-09-11")
public class Data125PresentAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------

	@TrameField public ByteField errorCode;

	/**
	 * Built with a width of 4, the same width the code fields of Data1356PresentAnswer and
	 * DataBadge use.
	 */
	@TrameField public HexaStringField code = new HexaStringField(4);
	
}
