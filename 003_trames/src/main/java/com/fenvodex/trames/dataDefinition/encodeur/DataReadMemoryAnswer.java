/*
 * Answer of type 0x0F with an error byte, a page number and a 264-element dump of byte fields.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0x0F)
public class DataReadMemoryAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField public ByteField errorCode;
	/**
	 * A 16-bit page number, the same field type as in DataReadMemory.
	 */
	@TrameField public ShortField pageNum;
	/**
	 * Fixed at 264 ByteField elements per page.
	 */
	@TrameField public ArrayField<ByteField> dump = new ArrayField<ByteField>(ByteField.class, 264);

}
