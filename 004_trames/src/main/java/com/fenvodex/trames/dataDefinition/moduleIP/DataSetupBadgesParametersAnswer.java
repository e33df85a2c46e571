/*
 * Answer to the badge-setup frame. Its error code byte starts at (byte) 0xFF, which is -1, and it
 * also holds a version byte.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=9243,lastUpdate="2010-12-17")
public class DataSetupBadgesParametersAnswer extends DataDefinitionModuleIPAnswer {
	
	@TrameField
	public ByteField		errorCode		= new ByteField((byte) 0xFF);
	
	@TrameField
	public ByteField		version;
	
}
