/*
 * Reply typed 0x2e05 to the write parameters message, carrying a return code, a version and
 * errorOnFileNum, a byte that identifies a file entry.
 */
package com.fenvodex.trames.dataDefinition.touch_screen;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2e05, lastUpdate = "2011-03-07")
public class DataWriteParametersAnswer extends DataDefinitionAnswer {
	@TrameField
	public ByteField returnCode;

	@TrameField
	public ByteField version;

	@TrameField
	public ByteField errorOnFileNum;
}
