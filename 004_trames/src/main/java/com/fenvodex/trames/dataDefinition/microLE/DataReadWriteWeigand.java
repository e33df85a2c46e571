/*
 * Request frame to read or write the Weigand setting: a boolean write flag followed by a type
 * field whose values come from EnumWeigandType, the same enum the answer frame uses.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumWeigandType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(value=0xA7C, lastUpdate="2011-08-24")
public class DataReadWriteWeigand extends AbstractDataDefinition {

	@TrameField
	public BooleanField write = new BooleanField();

	@TrameField
	public EnumField<EnumWeigandType> type = new EnumField<EnumWeigandType>(EnumWeigandType.class);

}
