/*
 * Reply, type 0x1B11, holding one return code byte that starts at (byte) -1. Its type is one above
 * the 0x1B10 shared by DataSetMessagePlatine, DataSetMessageResident and DataSetMessageSite.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x1B11)
public class DataSetMessageAnswer extends DataDefinitionModuleIPAnswer {
	
	@TrameField
	public ByteField returnCode = new ByteField((byte) -1);

}
