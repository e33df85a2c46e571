/*
 * Declared under message type 0xEE05 as a message from a device. It has a single version byte
 * field with no initialiser here.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0xEE05, lastUpdate="2011-12-19 14:30")
public class DataReadMipRunner extends AbstractDataDefinitionFromDevice {

	@TrameField public ByteField version;
}
