/*
 * Reply type 6937 to the badge deletion, holding one return code byte constructed with (byte)0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(6937)
public class DataDelBadgeAnswer extends DataDefinitionModuleIPAnswer {
	@TrameField
	public ByteField returnCode=new ByteField((byte)0xFF);
}
