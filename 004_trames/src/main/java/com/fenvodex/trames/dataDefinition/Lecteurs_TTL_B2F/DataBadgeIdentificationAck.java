/*
 * Acknowledges badge identification with an error code that defaults to 1 and a version that
 * defaults to 0.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 10250,
			  lastUpdate="2012-05-10 11:55")
public class DataBadgeIdentificationAck extends AbstractDataDefinition {

	@TrameField
	public ByteField errorCode = new ByteField(1);
	
	@TrameField
	public ByteField version = new ByteField(0);
	
	/**
	 * doors and tempoRAZ are declared with enableFromVersion=1, which ties them to the version
	 * byte. A frame left at the default version 0 is below that threshold.
	 */
	@TrameField(enableFromVersion=1)
	public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<>(EnumSelectDoors.class, 0L);
	
	@TrameField(enableFromVersion=1)
	public ByteField tempoRAZ = new ByteField(0);
}
