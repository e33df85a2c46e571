/*
 * Defines the request, message type 0x2A, that writes a page number and a page of bytes. pageSize
 * has no TrameField annotation, so its only effect is through its change listener. Setting it to
 * 64, for example, resizes page to 64 bytes. page keeps its constructor length until pageSize
 * changes.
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

@TrameMessageType(value = 0x2A,lastUpdate = "2012-11-21")
public class DataWriteMemoryPage extends AbstractDataDefinition {

	@TrameField
	public ShortField pageNum;

	@TrameFieldDisplay(linkedField = "page")
	public ShortField pageSize = new ShortField(1);

	@TrameField
	public ArrayByteField 			page = new ArrayByteField();

	public DataWriteMemoryPage() {
		// Dynamic length is turned off first, so page's length is exactly what the listener sets.
		page.setDynLength(false);
		pageSize.addChangeListener(new FieldTrameChangeListener() {
			// Longueur de la page selon la taille de page choisie
			@Override
			public void change(IFieldTrameType field, Object old, Object value) {
				page.setLength(pageSize.intValue());
			}
		});
	}
}
