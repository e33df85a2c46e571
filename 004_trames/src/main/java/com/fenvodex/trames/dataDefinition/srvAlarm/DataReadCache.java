/*
 * Declared under message type 0xEE03 as a message from a device. It has a version byte and a
 * MAC-prod address, and both fields have no initialiser here, so they stay null until something
 * assigns them.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

@TrameMessageType(value = 0xEE03, lastUpdate="2011-12-19 14:30")
public class DataReadCache extends AbstractDataDefinitionFromDevice {

	@TrameField public ByteField version;
	@TrameField public MacProdField adresseMacProd;
}
