/*
 * Declares answer message type 0xFF85, numbered right after the 0xFF84 password message, holding a
 * one-byte return code.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0xFF85, lastUpdate = "2010-12-17")
public class DataSetPasswordAnswer extends DataDefinitionAnswer {

	/**
	 * Defaults to 0xFF, which is -1 as a signed Java byte.
	 */
	@TrameField
	public ByteField returnCode = new ByteField( (byte) 0xFF);
	
}
