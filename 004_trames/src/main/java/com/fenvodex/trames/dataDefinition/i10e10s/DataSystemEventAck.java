/*
 * Acknowledgement frame made of a response byte, a version byte and a 16-bit error code.
 */
package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Acquitment
 * Code Fonction : 0x2284
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x2284, lastUpdate = "2011-10-20")
public class DataSystemEventAck extends AbstractDataDefinition {

	/**
	 * Like version below, this field is marked isVersionField. It starts at 0x01, while version
	 * has no initializer here.
	 */
	@TrameField(isVersionField = true)
    public ByteField response = new ByteField(0x01);


    /**
     * implementation release compatibility 8 bit field
     */
	@TrameField(isVersionField = true)
    public ByteField version;
    
    /**
     * Error Code
     */
    @TrameField
    public ShortField errorCode;

}
