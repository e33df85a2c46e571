/*
 * Reply, type 0x1b3b, to DataSetupVolumes. It carries just an error code and the version byte,
 * with none of the settings echoed back.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0x1b3b, lastUpdate="2010-12-14")
public class DataSetupVolumesAnswer extends DataDefinitionAnswer {
	
	@TrameField
	public ByteField errorCode;
	@TrameField
	public ByteField version;
}
