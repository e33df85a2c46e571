/*
 * Request of type 0x1A naming which sector and which key to read, as a sector number and two enum
 * fields.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * The answer class is declared with type 0x1B.
 */
@TrameMessageType(value = 0x1A)
public class DataReadKeySector1356 extends AbstractDataDefinition
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------

	@TrameField public ByteField sectorNum;
	/**
	 * Sent as CLE_A unless changed.
	 */
	@TrameField public EnumField<EnumKeyType> keyType = new EnumField<EnumKeyType>(EnumKeyType.CLE_A);
	/**
	 * Sent as CLE_FDI unless changed.
	 */
	@TrameField public EnumField<EnumKeyNum> keyNum = new EnumField<EnumKeyNum>(EnumKeyNum.CLE_FDI);
	
}
