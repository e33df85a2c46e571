/*
 * Request, type 0x1b3c, naming the version and channel whose volume settings are wanted.
 * DataReadVolumesParametersAnswser, type 0x1b3d, carries those settings back.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0x1b3c, lastUpdate="2010-12-14")
public class DataReadVolumesParameters extends AbstractDataDefinition {

	@TrameField
	public ByteField version;

	@TrameField
	public ByteField channel;

}
