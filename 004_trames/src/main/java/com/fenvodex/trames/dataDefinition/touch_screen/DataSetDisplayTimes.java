/*
 * Defines message type 0x2e00, which sends display times for a named set. It holds a version byte,
 * a name sized 32 with the ZERO option, and an eight-entry array of DaySlotTimes. The constructor
 * stamps each day entry with its own index.
 */
package com.fenvodex.trames.dataDefinition.touch_screen;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.touch_screen.structures.DaySlotTimes;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value = 0x2e00, lastUpdate = "2011-03-07")
public class DataSetDisplayTimes extends AbstractDataDefinition {
	@TrameField	
	public ByteField version;
	
	@TrameField	
	public StringField name = new StringField(32, StringField.StringOption.ZERO);

	@TrameField
	public ArrayField<ObjectField<DaySlotTimes>> days = new ArrayField<ObjectField<DaySlotTimes>>(new ObjectField<DaySlotTimes>(new DaySlotTimes()), 8);

	public DataSetDisplayTimes () {
		days.setDynLength(false);
		// Each entry's dayNum takes its array index, so entry 0 carries 0 and entry 7 carries 7.
		for (int i=0 ;i < days.getItemCount() ;i++) {
			days.getItem(i).getValue().dayNum.setValue(i);
		}

	}
}
