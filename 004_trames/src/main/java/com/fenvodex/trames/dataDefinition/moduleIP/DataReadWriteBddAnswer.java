/*
 * Describes reply 0x2415. It has the layout of request 0x2414, except that an error code comes
 * first and the writing flag is absent: version, the two timestamp fields left uninitialised, and
 * a block built with size 32 that has no visibility annotation.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;

@TrameMessageType(value = 0x2415, lastUpdate = "2011-05-31 14:32")
public class DataReadWriteBddAnswer extends DataDefinitionModuleIPAnswer {

	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public DateTimeField lastBddEventUpdate;
	
	@TrameField
	public DateTimeField lastBddInputsUpdate;

	@TrameField
	public ArrayByteField rfu = new ArrayByteField(32);
}
