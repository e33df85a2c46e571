/*
 * Declared under message type 0xEE08, it holds an error code and a version. setErrorCode, required
 * by ErrorCodeSettable, writes the given code into errorCode so a generic caller can report a
 * failure.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.ErrorCodeSettable;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0xEE08, lastUpdate = "2013-02-27 11:34")
public class DataUpdateLogAsk extends AbstractDataDefinition implements ErrorCodeSettable {

	@TrameField public ByteField errorCode = new ByteField(1);
	@TrameField public ByteField version = new ByteField(0);
	
	@Override
	public void setErrorCode(int err) {
		errorCode.setValue(err);
		
	}
}
