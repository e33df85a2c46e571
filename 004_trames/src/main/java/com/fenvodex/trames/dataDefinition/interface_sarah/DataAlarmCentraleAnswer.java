/*
 * Reply type 6943 to the alarm message, with one return code byte constructed with (byte)0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(6943)
public class DataAlarmCentraleAnswer extends DataDefinitionModuleIPAnswer {
	@TrameField
	public ByteField returnCode=new ByteField((byte)0xFF);
}
