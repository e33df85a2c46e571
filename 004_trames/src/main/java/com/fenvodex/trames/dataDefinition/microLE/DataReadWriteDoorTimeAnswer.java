/*
 * Answer to the door time request: an error code byte followed by the doorTime byte, neither of
 * which is initialized in this class.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0xA71, lastUpdate="2011-08-24")
public class DataReadWriteDoorTimeAnswer extends DataDefinitionAnswer {
	
	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public ByteField doorTime;
}
