/*
 * Request frame with message type 26, carrying a sectorNum followed by a key type and a key
 * number. Unless they are set, keyType starts at CLE_A and keyNum at CLE_FDI.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(26)
public class DataReadKeySector1356 extends AbstractDataDefinition  {

	@TrameField
	public ByteField sectorNum;

	@TrameField
	public EnumField<EnumKeyType> keyType = new EnumField<EnumKeyType>(EnumKeyType.CLE_A);
	
	@TrameField
	public EnumField<EnumKeyNum> keyNum = new EnumField<EnumKeyNum>(EnumKeyNum.CLE_FDI);

}
