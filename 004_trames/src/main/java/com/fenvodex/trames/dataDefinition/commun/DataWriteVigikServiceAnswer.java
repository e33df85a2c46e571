/*
 * Declares answer message type 0xFF75 with an error code, a byte flagged as the version field, and
 * a hidden mode byte preset to 0x11.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0xFF75, lastUpdate = "2011-08-24")
public class DataWriteVigikServiceAnswer extends DataDefinitionAnswer {

	/**
	 * Has no initializer, so errorCode stays null until assigned, unlike the other two fields.
	 */
	@TrameField
	public ByteField errorCode;
	
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();
	
	/**
	 * Hidden from display but still annotated as a field, so it keeps its 0x11 value.
	 */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField mode = new ByteField(0x11);
	
}
