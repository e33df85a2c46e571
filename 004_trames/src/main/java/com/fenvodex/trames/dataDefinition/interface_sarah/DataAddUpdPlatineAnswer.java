/*
 * Reply type 6931 to the platine message, carrying one return code byte constructed with
 * (byte)0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=6931,lastUpdate="2010-12-17")
public class DataAddUpdPlatineAnswer extends DataDefinitionModuleIPAnswer {
	@TrameField
	public ByteField returnCode=new ByteField((byte)0xFF);
}
