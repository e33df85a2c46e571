/*
 * Acknowledges a door state change. It repeats the four bytes of the notice and puts an errorCode
 * that defaults to 1 in front of them.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 10248,
	 	          lastUpdate="2011-01-11")
public class DataDoorStateChangeAck extends AbstractDataDefinition {
	
	@TrameField
	public ByteField errorCode = new ByteField(1);
	
    @TrameField
    public ByteField version	= new ByteField(0);
	
	/**
	 * The editor class is named in a string, so renaming or moving that class leaves this
	 * reference pointing at nothing, with no compile error.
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
