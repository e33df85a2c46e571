/*
 * Declares message 6920, which adds or updates a profile: a short id, a 16-character name, an
 * indice byte and a set over four doors.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(6920)
public class DataAddUpdProfile extends AbstractDataDefinition {

	/**
	 * One flag per door for the doors set, which is constructed with mask 0L.
	 */
	public static enum Doors{
		DOOR_1, DOOR_2, DOOR_3, DOOR_4
	}

	@TrameField
	public ShortField profileId;
	@TrameField
	public StringField name=new StringField(16);
	@TrameField
	public ByteField indice;
	@TrameField
	public BitsEnumField<Doors> doors=new BitsEnumField<Doors>(Doors.class, 0L);
}
