/*
 * Declared under message type 0xEE07 as a message from a device. It carries a version byte and two
 * EnumLogLevel fields built with 0, one for the application log and one for the developer log.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(value = 0xEE07, lastUpdate="2012-02-27 11:33")
public class DataUpdateLog extends AbstractDataDefinitionFromDevice {
	
	@TrameField public ByteField version;
	@TrameField public EnumField<EnumLogLevel> appliLog = new EnumField<EnumLogLevel>(EnumLogLevel.class, 0);
	@TrameField public EnumField<EnumLogLevel> developperLog = new EnumField<EnumLogLevel>(EnumLogLevel.class, 0);
}
