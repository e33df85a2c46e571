/*
 * Reply to 0x2e00, typed 0x2e01, that adds a return code byte and a version byte to the fields
 * DataDefinitionAnswer supplies.
 */
package com.fenvodex.trames.dataDefinition.touch_screen;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2e01, lastUpdate = "2011-03-07")
public class DataSetDisplayTimesAnswer  extends DataDefinitionAnswer {
	@TrameField
	public ByteField returnCode;

	@TrameField
	public ByteField version;
}
