/*
 * Declared under message type 0xEE02, it answers with an error code and a version byte. Through
 * ErrorCodeSettable, a caller can write the error code without knowing this class.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.ErrorCodeSettable;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0xEE02, lastUpdate = "2011-09-05 14:30")
public class DataUpdateCacheAsk extends AbstractDataDefinition implements ErrorCodeSettable {

	@TrameField public ByteField errorCode = new ByteField(1);
	@TrameField public ByteField version = new ByteField(0);
	
	@Override
	public void setErrorCode(int err) {
		errorCode.setValue(err);
		
	}
}
