/*
 * Describes one time slot of a day with start and end times plus a TouchScreenMode bit set that
 * starts empty.
 */
package com.fenvodex.trames.dataDefinition.touch_screen.structures;

import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.TimeField;

public class SlotTimes {
	public TimeField start = new TimeField();

	public TimeField end = new TimeField();

	public BitsEnumField<TouchScreenMode> mode = new BitsEnumField<TouchScreenMode>(TouchScreenMode.class, 0x00L);
}
