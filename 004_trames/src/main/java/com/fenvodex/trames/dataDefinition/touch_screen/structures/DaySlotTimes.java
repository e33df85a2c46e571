/*
 * Describes one day of display times with a day number, a slot count and an array of SlotTimes.
 * The array length follows slotCount, which is capped at 20. DataSetDisplayTimes holds eight of
 * these and sets dayNum from 0 to 7.
 */
package com.fenvodex.trames.dataDefinition.touch_screen.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

public class DaySlotTimes {
	public ByteField dayNum = new ByteField();

	@TrameFieldDisplay(linkedField = "slots")
	public ByteField slotCount = new ByteField();

	/**
	 * slots has package access and carries no display annotation, and the listener below sets its
	 * length.
	 */
	ArrayField<ObjectField<SlotTimes>> slots = new ArrayField<ObjectField<SlotTimes>>(new ObjectField<SlotTimes>(new SlotTimes()), 0);
	
	public DaySlotTimes () {
		slots.setDynLength(false);

		// Setting slotCount to 25 stores 20 and gives 20 slots, while setting it to 4 gives four.
		slotCount.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				if (slotCount.getValue() > 20) {
					slotCount.setValue(20);
				}
				slots.setLength(slotCount.getValue());
			}
		});
	}
}
