/*
 * Builds request 0x2414, where the writing flag controls both timestamp fields through a listener
 * added in the constructor. Setting writing to true stamps both with the current time. Setting it
 * to false resets both to new Date(0), the same value they start with. Until writing changes, both
 * timestamps keep that starting value.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

import java.util.Date;

@TrameMessageType(value = 0x2414, lastUpdate = "2011-05-31 14:32")
public class DataReadWriteBdd extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
	
	@TrameField
	@TrameFieldDisplay(linkedField="lastBddEventUpdate,lastBddInputsUpdate")
	public BooleanField writing = new BooleanField();
	
	@TrameField
	public DateTimeField lastBddEventUpdate = new DateTimeField(new Date(0));
	
	@TrameField
	public DateTimeField lastBddInputsUpdate = new DateTimeField(new Date(0));

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ArrayByteField rfu = new ArrayByteField(32);
	
	
	public DataReadWriteBdd() {
		
		writing.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				
				if(writing.getValue()) {
					// Each call builds its own Date, so the two timestamps can differ by the time
					// that passes between the calls.
					lastBddEventUpdate.setValue(new Date());
					lastBddInputsUpdate.setValue(new Date());
				} else {
					lastBddEventUpdate.setValue(new Date(0));
					lastBddInputsUpdate.setValue(new Date(0));
				}				
			}
		});
	}
}
