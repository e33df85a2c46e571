/*
 * Holds message type 221: a general error code, a version byte, a DesFire error code, and
 * freeMemory, held as a ShortField.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 221, lastUpdate = "2011-05-02")
public class DataGetFreeMemoryAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField	errorCode;

	@TrameField
	public ByteField	version;

	@TrameField
	public ByteField	errorCodeDesFire;

	@TrameField
	public ShortField	freeMemory;

}
