/*
 * Declares message type 0xFF88 with a byte message number and a boolean load request. The
 * constructor sets both.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0xFF88)
public class DataSyncBoot extends AbstractDataDefinition {

	@TrameField
	public ByteField msgNum;
	
	@TrameField
	public BooleanField loadRequest = new BooleanField(true);
	
	public DataSyncBoot() {
		// 0x88 is the low byte of the type code 0xFF88.
		msgNum = new ByteField( (byte) 0x88);
		// Reverses the usual coding so false maps to 1 and true to 0. Because the field starts
		// true, it stands for 0 by default.
		loadRequest.setValueFalse(1);
		loadRequest.setValueTrue(0);
	}
}
