/*
 * Reply type 6935 to the badge message. It carries one return code byte constructed with
 * (byte)0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=6935,lastUpdate="2010-12-17")
public class DataAddUpdBadgeAnswer extends DataDefinitionModuleIPAnswer {

	@TrameField
	public ByteField returnCode=new ByteField((byte)0xFF);
}
