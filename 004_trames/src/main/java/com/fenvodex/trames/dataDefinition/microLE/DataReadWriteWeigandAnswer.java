/*
 * Answer to the Weigand request: an error code byte followed by the type, decoded through
 * EnumWeigandType as in the request, so both frames share one set of values.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumWeigandType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(value=0xA7D, lastUpdate="2011-08-24")
public class DataReadWriteWeigandAnswer extends DataDefinitionAnswer {
	
	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public EnumField<EnumWeigandType> type = new EnumField<EnumWeigandType>(EnumWeigandType.class);
}
