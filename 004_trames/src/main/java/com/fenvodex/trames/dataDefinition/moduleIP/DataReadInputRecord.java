/*
 * Builds request 0x2426, where the frame byte intern is packed from two display-only fields,
 * nbTrame and trameNum. The constructor computes intern once from their starting values. It then
 * registers a listener on each field, so any later change repacks it. The first call means intern
 * is right even if neither field is ever edited.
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

@TrameMessageType(value = 0x2426, lastUpdate = "2010-12-17")
public class DataReadInputRecord extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
	
	@TrameField
	public MacProdField macprod;
	
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField intern = new ByteField();

	@TrameFieldDisplay(linkedField="intern")
	public ByteField nbTrame = new ByteField(15);
	
	@TrameFieldDisplay(linkedField="intern")
	public ByteField trameNum = new ByteField(1);
	
	@TrameField
	public ByteField inputNum;
	
	// nbTrame goes in the low nibble, trameNum in the high nibble
	private void updateInternValue() {
		// The starting values 15 and 1 give 15 + (1 << 4) = 31, or 0x1F. Both values must stay
		// within 0 to 15 for the two nibbles to stay apart, since nothing masks them here.
		intern.setValue(nbTrame.getValue() + (trameNum.getValue() << 4));
	}
	
	public DataReadInputRecord() {
		
		updateInternValue();
		
		nbTrame.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				updateInternValue();
			}
		});
		
		trameNum.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				updateInternValue();
			}
		});
	}
}
