/*
 * Declared under message type 0xEE04, it carries an error code, a version, a record count nbRecord
 * and an array of MipRecord entries. The constructor sets the array's length mode and makes it
 * sortable. It then ties the array length to nbRecord through a change listener, so setting
 * nbRecord to 3 resizes mipRecords to 3 entries.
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

@TrameMessageType(value = 0xEE04, lastUpdate = "2011-12-19")
public class DataReadCacheAsk extends AbstractDataDefinition {

	@TrameField public ByteField errorCode = new ByteField(1);
	@TrameField public ByteField version = new ByteField(0);
	@TrameField public ShortField nbRecord = new ShortField(1);
	@TrameField public ArrayField<ObjectField<MipRecord>> mipRecords = new ArrayField<ObjectField<MipRecord>>(new ObjectField<MipRecord>(new MipRecord()), 1);

	public DataReadCacheAsk() {
		mipRecords.setDynLength(false);
		mipRecords.setSortable(true);
		
		// keeps the record array length in step with nbRecord, negative counts are reset to 0
		nbRecord.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue,Object newValue) {
				if (nbRecord.getValue().shortValue() >= 0) {
					mipRecords.setLength(nbRecord.getValue().shortValue());			
				} else {
					// A negative count is never passed to setLength; the field is set back to 0
					// instead.
					nbRecord.setValue(0);
				}
			}
		});
	}
}
