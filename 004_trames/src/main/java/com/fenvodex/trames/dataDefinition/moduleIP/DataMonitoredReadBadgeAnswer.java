/*
 * Decodes reply 0x2465 into readable parts. The raw state byte is a frame field. reArmType and
 * alarmInProgress carry only @TrameFieldDisplay and are derived from it. A listener attached in
 * the constructor recomputes both each time state changes. They follow state, but setting them
 * directly does not write anything back into state.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.TimeField;

@TrameMessageType(value = 0x2465, lastUpdate = "2012-07-17")
public class DataMonitoredReadBadgeAnswer extends DataDefinitionModuleIPAnswer {

	public enum ReArmType {
		NEW_BADGE,
		BADGEAGE,
		PC_REARM;
	}
	
	@TrameField
	public ByteField errorCode = new ByteField((byte)0xFF);
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public HexaStringField serialNum = new HexaStringField(4);

	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField state = new ByteField();
	
	@TrameFieldDisplay
	public EnumField<ReArmType> reArmType = new EnumField<ReArmType>(ReArmType.NEW_BADGE);
	
	@TrameFieldDisplay
	public BooleanField alarmInProgress = new BooleanField(false);
	
	@TrameField
	public TimeField time;
	
	@TrameField
	public DateField date = new DateField(true);
	
	public DataMonitoredReadBadgeAnswer () {
		
		state.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				
				// Low nibble holds the re-arm type, bit 4 flags an alarm in progress
				int value = state.getValue();
				// Masks the low four bits. For example, state 0x1E gives 0b1110, so reArmType
				// becomes BADGEAGE. A low nibble that matches no case, such as 0b0000, leaves
				// reArmType at its previous value.
				switch(value & 0b1111) {
					case 0b1111:
						reArmType.setValue(ReArmType.NEW_BADGE);
						break;
						
					case 0b1110:
						reArmType.setValue(ReArmType.BADGEAGE);
						break;
						
					case 0b1100:
						reArmType.setValue(ReArmType.PC_REARM);
						break;				
				}
				
				// Bit 4 is tested apart from the nibble. State 0x1E sets alarmInProgress to true.
				// State 0x0F sets it to false while reArmType becomes NEW_BADGE.
				if((value & 0b10000) == 0b10000) {
					alarmInProgress.setValue(true);
				} else {
					alarmInProgress.setValue(false);
				}
				
			}
		});
	}
}
