/*
 * Request for an input's history. It carries error code and version bytes, the MAC/production
 * address, a packed intern byte and the input id. nbTrame, which defaults to 15, and trameNum,
 * which defaults to 1, are display-only fields linked to intern. The constructor computes intern
 * once and then registers listeners, so a later change to either field recomputes it.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.MacProdField;

@TrameMessageType(value=9349,lastUpdate="2010-12-17")
public class DataUploadInputRecordAsk extends AbstractDataDefinition {
	
	@TrameField
	public ByteField							errorCode	= new ByteField(0);
	
	@TrameField
	public ByteField							version		= new ByteField(0);
	
	@TrameField
	public MacProdField							macprod;
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField							intern			= new ByteField();
	
	/** Nombre de trame a envoyer par historique (0-15) */
	@TrameFieldDisplay(linkedField="intern")
	public ByteField							nbTrame			= new ByteField(15);
	
	/** Numero de la sous trame a recuperer (1-15) */ 
	@TrameFieldDisplay(linkedField="intern")
	public ByteField							trameNum		= new ByteField(1);
	
	/** Nombre Id de l'entree */ 
	@TrameField
	public ByteField							inputId;
	
	/** Combine nombre de trames (bits 0-3) et numero de trame (bits 4-7) */
	private void updateInternValue() {
		// With the defaults 15 and 1 this gives 15 + 16 = 31; trameNum 3 would give 15 + 48 = 63.
		this.intern.setValue(this.nbTrame.getValue() + (this.trameNum.getValue() << 4));
	}
    public DataUploadInputRecordAsk() {
		// Needed because the listeners react only to later changes; without this call, intern
		// would not reflect the defaults until one of the two fields changed.
		this.updateInternValue();
		
		this.nbTrame.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				updateInternValue();
			}
		});
		
		this.trameNum.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				updateInternValue();
			}
		});
	}
}
