/*
 * Describes message 0x2400, which carries only a version byte; unlike most messages here its
 * annotation sets no lastUpdate.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x2400)
public class DataRazConnectTimeout extends AbstractDataDefinition {

	
	@TrameField
	public ByteField version;
}
