/*
 * Builds request 0x2462, which carries a list of hex badge identifiers, each of size 4. Its count,
 * nbBadge, drives the length of badges through a listener added in the constructor, after
 * setDynLength(false) is called on badges. A valid count resizes the array to match.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0x2462, lastUpdate = "2012-07-17")
public class DataMonitoredWriteListBadge extends AbstractDataDefinition {

	
	@TrameField
	public ByteField version;
	
	@TrameField
	public ShortField nbTotalBadge = new ShortField(1);
	
	@TrameField
	public ShortField offset = new ShortField(0);
	
	@TrameField
	@TrameFieldDisplay(linkedField="badges")
	public ByteField nbBadge = new ByteField(1);

	@TrameField
	public ArrayField<HexaStringField> badges = new ArrayField<HexaStringField>(new HexaStringField(4), 1);
	
	
	public DataMonitoredWriteListBadge() {
		
		badges.setDynLength(false);
		
		nbBadge.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				
				// Accepts counts from 1 to 60. Any other value, such as 0 or 61, is set back to 1
				// instead of resizing badges. The resize for that 1 then depends on this listener
				// running again for the new value.
				if(nbBadge.getValue() < 1 || nbBadge.getValue() > 60) {
					nbBadge.setValue(1);
				} else {
					badges.setLength(nbBadge.getValue());
				}
			}
		});
	}
}
