/*
 * Describes reply 0x2467: an error code starting at 0xFF, a version byte, and a serial number as a
 * hex string of size 4, the same shape as the serialNum of request 0x2466.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 0x2467, lastUpdate = "2012-07-17")
public class DataMonitoredReArmAlarmAnswer extends DataDefinitionModuleIPAnswer {

	
	@TrameField
	public ByteField errorCode = new ByteField((byte)0xFF);
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public HexaStringField serialNum = new HexaStringField(4);
}
