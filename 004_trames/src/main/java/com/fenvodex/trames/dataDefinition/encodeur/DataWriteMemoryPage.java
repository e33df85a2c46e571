/*
 * Defines message type 42, which writes one memory page. The frame carries pageNum and the page
 * bytes. pageSize is display-only and linked to page. A listener turns every change of pageSize
 * into a new length for page.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 42, lastUpdate = "2012-11-21")
public class DataWriteMemoryPage extends AbstractDataDefinition {

	@TrameField()
	public ShortField pageNum;

	/**
	 * Its initial value of 1 does not trigger the listener, so it does not set the page length at
	 * construction.
	 */
	@TrameFieldDisplay(linkedField = "page")
	public ShortField pageSize = new ShortField(1);

	@TrameField()
	public ArrayByteField page = new ArrayByteField();
	
	public DataWriteMemoryPage() {
		page.setDynLength(false);
		// Resizes page to pageSize.intValue() on each change. For example, setting pageSize to 64
		// makes the page 64 bytes long.
		pageSize.addChangeListener(new FieldTrameChangeListener() {
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				page.setLength(pageSize.intValue());
			}
		});
	}

}
