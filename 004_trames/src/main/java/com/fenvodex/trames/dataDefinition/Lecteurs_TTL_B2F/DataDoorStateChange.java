/*
 * Reports a door state change from the device as four bytes that each start at 0: version, door
 * index, infos and an analog value.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 10249,
	 	          lastUpdate="2011-01-11")
public class DataDoorStateChange extends AbstractDataDefinitionFromDevice {
	
    @TrameField
    public ByteField version	= new ByteField(0);
	
	/**
	 * doorIndex and infos are edited bit by bit through the named editor class, while analog uses
	 * the default display.
	 */
	@TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
    @TrameField
    public ByteField doorIndex	= new ByteField(0);
	
	@TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
    @TrameField
    public ByteField infos		= new ByteField(0);
	
	@TrameField
    public ByteField analog		= new ByteField(0);
}
