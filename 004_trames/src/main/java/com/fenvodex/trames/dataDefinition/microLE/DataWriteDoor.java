/*
 * Describes the frame that writes one door record. Its layout depends on offset: the listener on
 * logicAddress enables the seven-entry FrameDay times array for offsets up to 0x7F and the BalAsc
 * structure above that, disabling the other, so after it runs exactly one of them is part of the
 * frame. balAsc is disabled up front, so until logicAddress changes the frame carries times.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.commun.EnumDays;
import com.fenvodex.trames.dataDefinition.microLE.structure.BalAsc;
import com.fenvodex.trames.dataDefinition.microLE.structure.FrameDay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0xA6A, lastUpdate="2011-08-23")
public class DataWriteDoor extends AbstractDataDefinition {

	@TrameField(isVersionField=true)
	public ByteField version = new ByteField(0x00);

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField mode = new ByteField(0x11);

	@TrameField
	@TrameFieldDisplay(linkedField="times,balasc")
	public ByteField offset = new ByteField(0x00);

	@TrameField
	public ByteField recordState;

	@TrameField
	public ByteField logicAddress = new ByteField();

	@TrameField
	public ByteField tempo;

	/**
	 * Starts with the four lowest day bits set.
	 */
	@TrameField
	public BitsEnumField<EnumDays> validDays = new BitsEnumField<EnumDays>(EnumDays.class,0x0FL);

	@TrameField
	public BooleanField freeAccess = new BooleanField(true);

	/**
	 * Array of 7 FrameDay objects, enabled only for offsets up to 0x7F.
	 */
	@TrameField
	public ArrayField<ObjectField<FrameDay>> times = new ArrayField<ObjectField<FrameDay>>(new ObjectField<FrameDay>(new FrameDay()),7);

	@TrameField
	public ObjectField<BalAsc> balAsc = new ObjectField<BalAsc>(new BalAsc());

	@TrameField
	public StringField name = new StringField(32,StringField.StringOption.ZERO);

	{
		disableField("balAsc");

		// offset is already decoded when logicAddress is set
		logicAddress.addChangeListener(new FieldTrameChangeListener() {

			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {

				// Masking with 0xFF reads offset as unsigned, so a stored -128 counts as 0x80 and
				// selects balAsc.
				if ((offset.getValue() & 0xFF) <= 0x7F) {
					enableField("times");
					disableField("balAsc");
				} else {
					disableField("times");
					enableField("balAsc");
				}
			}
		});

	}

}
