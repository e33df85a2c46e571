/*
 * Answer of type 0x1B holding an error byte, a four-byte hex code and a data block of 256 byte
 * fields.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 0x1B)
public class DataReadKeySector1356Answer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField public ByteField errorCode;
	/**
	 * Same four-byte hex width as the code of Data1356PresentAnswer.
	 */
	@TrameField public HexaStringField code = new HexaStringField(4);
	/**
	 * Fixed at 256 ByteField elements.
	 */
	@TrameField public ArrayField<ByteField> data = new ArrayField<ByteField>(ByteField.class, 256);
	
}
