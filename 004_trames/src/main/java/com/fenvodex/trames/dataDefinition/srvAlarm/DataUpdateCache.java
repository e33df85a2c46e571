/*
 * Declared under message type 0xEE01 as a message from a device. It has a version, a MAC-prod
 * address and cacheUpdate, a bit set over the CacheUpdate constants that starts from 0x00L.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

@TrameMessageType(value = 0xEE01, lastUpdate="2012-05-02 16:56")
public class DataUpdateCache extends AbstractDataDefinitionFromDevice {

	@TrameField public ByteField version;
	@TrameField public MacProdField adresseMacProd;
	@TrameField public BitsEnumField<CacheUpdate> cacheUpdate = new BitsEnumField<CacheUpdate>(CacheUpdate.class, 0x00L);
	
	/**
	 * Each constant's position sets its ordinal, from FDE_ACTIF at 0 to RFU5 at 7.
	 */
	public enum CacheUpdate {FDE_ACTIF, DELETE_MIP, RELOAD_MIP, DATA_TOSEND, CALL, REAL_TIME, DISABLE_SENTINEL, RFU5};
}
