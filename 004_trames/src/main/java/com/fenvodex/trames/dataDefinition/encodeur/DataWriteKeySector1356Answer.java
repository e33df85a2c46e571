/*
 * Describes reply message type 29 to a sector write. It carries an error code, the sector number
 * as a short, and a data array of 64 byte fields.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(29)
public class DataWriteKeySector1356Answer extends DataDefinitionAnswer {

	@TrameField()
	public ByteField errorCode;

	@TrameField()
	public ShortField sectorNum;

	/**
	 * Fixed at 64 single-byte elements, which is the size of four 16-byte blocks.
	 */
	@TrameField()
	public ArrayField<ByteField> data = new ArrayField<ByteField>(ByteField.class, 64);

}
