/*
 * Describes reply 0x2461: an error code and a version byte.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(lastUpdate="2012-07-17", value = 0x2461)
public class DataMonitoredParamAnswer extends DataDefinitionModuleIPAnswer{
	
	/**
	 * Initialised to the byte 0xFF, while version gets no initializer.
	 */
	@TrameField
	public ByteField errorCode = new ByteField((byte)0xFF);

	@TrameField
	public ByteField version;
}
