/*
 * Declares answer message type 0xFF89, numbered after 0xFF88, carrying a return code and a
 * confirmation byte.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0xFF89)
public class DataSyncBootAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField returnCode = new ByteField((byte)0xFF);
	
	/**
	 * Has no initializer, so it stays null until assigned, unlike returnCode.
	 */
	@TrameField
	public ByteField confirmation;
}
