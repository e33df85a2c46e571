/*
 * Answer frame with message type 15. In declared order it gives an errorCode, a pageNum and a dump
 * array built for 264 byte fields.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Envoi des données contenu dans le badge
 */
@TrameMessageType(15)
public class DataReadMemoryAnswer extends  DataDefinitionAnswer  {
	@TrameField
	public ByteField errorCode;

	@TrameField
	public ShortField pageNum;
	
	@TrameField
	public ArrayField<ByteField> dump = new ArrayField<ByteField>(ByteField.class, 264);
	
}
