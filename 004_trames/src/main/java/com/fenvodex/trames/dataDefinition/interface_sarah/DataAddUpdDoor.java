/*
 * Declares message 6916, which adds or updates a door. It holds an id, a 16-character name, a
 * tempo byte, seven FrameDay hour entries, a day set, an access byte and a free short.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.commun.EnumDays;
import com.fenvodex.trames.dataDefinition.interface_sarah.structure.FrameDay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(6916)
public class DataAddUpdDoor extends AbstractDataDefinition {
	@TrameField
	public ByteField doorId;
	@TrameField
	public StringField name=new StringField(16);
	@TrameField
	public ByteField tempo;
	/**
	 * An array of seven entries, built around a single ObjectField that wraps one FrameDay.
	 */
	@TrameField
	public ArrayField<ObjectField<FrameDay> > hours=new ArrayField<ObjectField<FrameDay> >(new ObjectField<FrameDay>(new FrameDay()),7);
	/**
	 * Day set over EnumDays, constructed with mask 0L.
	 */
	@TrameField
	public BitsEnumField<EnumDays> days=new BitsEnumField<EnumDays>(EnumDays.class,0L);
	@TrameField
	public ByteField access;
	@TrameField
	public ShortField free;
}
