/*
 * Request, type 0x1B2A, carrying two door bytes, doorsIn and doorsOut, the freeOut flag and two
 * time bytes, timeIn and timeOut. DataSetAntiPassbackAnswer, type 0x1B2B, replies to it.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x1B2A)
public class DataSetAntiPassback extends AbstractDataDefinition {

	@TrameField
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	public ByteField doorsIn;
	
	@TrameField
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	public ByteField doorsOut;
	
	@TrameField
	public BooleanField freeOut;
	@TrameField
	public ByteField timeIn;
	@TrameField
	public ByteField timeOut;
}
