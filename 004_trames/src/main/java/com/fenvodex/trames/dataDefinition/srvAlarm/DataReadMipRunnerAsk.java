/*
 * Declared under message type 0xEE06, it reports an error code, a version, thread counts, a
 * waiting count and a list of MipRunnerTrame entries. As in DataReadCacheAsk, the constructor
 * makes the list sortable and registers a listener that resizes mipRunners to nbRecord's value, so
 * a value of 5 gives five entries.
 */
package com.fenvodex.trames.dataDefinition.srvAlarm;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0xEE06, lastUpdate = "2011-12-19")
public class DataReadMipRunnerAsk extends AbstractDataDefinition {

	@TrameField public ByteField errorCode = new ByteField(1);
	@TrameField public ByteField version = new ByteField(0);
	/**
	 * activeThread, maxThread and trameAttente each start from ShortField(0) and have no link to
	 * the array length.
	 */
	@TrameField public ShortField activeThread = new ShortField(0);
	@TrameField public ShortField maxThread = new ShortField(0);
	@TrameField public ShortField trameAttente = new ShortField(0);
	@TrameField public ShortField nbRecord = new ShortField(1);
	@TrameField public ArrayField<ObjectField<MipRunnerTrame>> mipRunners = new ArrayField<ObjectField<MipRunnerTrame>>(new ObjectField<MipRunnerTrame>(new MipRunnerTrame()), 1);

	public DataReadMipRunnerAsk() {
		mipRunners.setDynLength(false);
		mipRunners.setSortable(true);
		
		// keeps the runner array length in step with nbRecord, negative counts are reset to 0
		nbRecord.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue,Object newValue) {
				if (nbRecord.getValue().shortValue() >= 0) {
					mipRunners.setLength(nbRecord.getValue().shortValue());			
				} else {
					// Negative counts never reach setLength; nbRecord is reset to 0 instead.
					nbRecord.setValue(0);
				}
			}
		});
	}
}
