/*
 * Describes the reply to message 0x242D as annotated public fields on
 * DataDefinitionModuleIPAnswer, with no logic of its own. Its fields are an error code, a version
 * byte, a bit set of DataInfoCom.InfoCom constants and a trailing block built with size 4 that is
 * marked not visible.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x242D, lastUpdate = "2012-07-04")
public class DataInfoComAnswer extends DataDefinitionModuleIPAnswer {

	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public BitsEnumField<DataInfoCom.InfoCom> infoCom = new BitsEnumField<DataInfoCom.InfoCom>(DataInfoCom.InfoCom.class, 0L);
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ArrayByteField rfu = new ArrayByteField(4); 
}
