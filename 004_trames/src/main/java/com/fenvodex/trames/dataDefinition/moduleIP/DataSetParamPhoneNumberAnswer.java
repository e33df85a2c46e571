/*
 * Answer to the phone-number frame, holding an error code, a version byte, then three reserved
 * bytes hidden from display. It adds no behaviour to DataDefinitionModuleIPAnswer.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=9259,lastUpdate="2012-04-02")
public class DataSetParamPhoneNumberAnswer extends DataDefinitionModuleIPAnswer {
	
	@TrameField
	public ByteField		errorCode;
	
	@TrameField
	public ByteField		version;
	
	/** RFU */
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ArrayByteField	rfu		= new ArrayByteField(3);
}
