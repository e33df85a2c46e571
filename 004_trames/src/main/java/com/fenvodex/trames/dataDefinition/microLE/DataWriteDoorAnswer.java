/*
 * Answer to the door write: an error code, the version byte flagged as the frame's version field,
 * and a mode byte of 0x11 hidden from display, the same mode the request sends.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0xA6B, lastUpdate="2011-08-23")
public class DataWriteDoorAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField errorCode;

	@TrameField(isVersionField=true)
	public ByteField version = new ByteField();

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField mode = new ByteField(0x11);

}
