/*
 * Describes message 0x24CC, whose only content is a single byte field num, declared without an
 * initializer and with no version field.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x24CC, lastUpdate = "2013-02-26")
public class DataSearchDevice extends AbstractDataDefinition {

	@TrameField
	public ByteField num;
}
