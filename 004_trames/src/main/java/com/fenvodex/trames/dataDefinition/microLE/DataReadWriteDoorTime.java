/*
 * Request frame to read or write the door time, made of a boolean write flag followed by a
 * doorTime byte that starts at 0x01.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0xA70, lastUpdate="2011-08-24")
public class DataReadWriteDoorTime extends AbstractDataDefinition {

	@TrameField
	public BooleanField write = new BooleanField();

	@TrameField
	public ByteField doorTime = new ByteField(0x01);

}
