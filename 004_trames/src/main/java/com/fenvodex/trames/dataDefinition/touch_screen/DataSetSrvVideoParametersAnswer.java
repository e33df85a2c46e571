/*
 * Reply typed 0x2e83 to the video server parameters message that adds an error code byte and a
 * version byte to the fields inherited from DataDefinitionModuleIPAnswer.
 */
package com.fenvodex.trames.dataDefinition.touch_screen;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2e83, lastUpdate = "2011-03-07")
public class DataSetSrvVideoParametersAnswer extends DataDefinitionModuleIPAnswer {
	@TrameField
	public ByteField errorCode;

	@TrameField
	public ByteField version;
}
