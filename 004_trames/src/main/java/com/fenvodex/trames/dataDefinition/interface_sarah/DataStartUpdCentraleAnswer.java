/*
 * Reply, type 0x1B0D, to DataStartUpdCentrale, holding one return code byte that starts at (byte)
 * -1.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x1B0D)
public class DataStartUpdCentraleAnswer extends DataDefinitionModuleIPAnswer {
	
	@TrameField
	public ByteField returnCode = new ByteField((byte) -1);
	
}
