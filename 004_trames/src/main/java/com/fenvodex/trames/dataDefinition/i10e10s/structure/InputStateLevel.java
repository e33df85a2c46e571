/*
 * Adds a level byte to an input state and decodes it for display. A zero level byte marks an
 * on/off input, which is activated when value is 0xFF. Any other level byte is turned into
 * EnumLevel names by getLevels.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ByteField;

import java.util.ArrayList;
import java.util.List;

public class InputStateLevel extends InputState {
	public ByteField internalLevel=new ByteField();

	@TrameFieldDisplay
	public EnumLevel[] getLevels() {
		int lvl=internalLevel.intValue();
		List<EnumLevel> lst=new ArrayList<EnumLevel>();
		
		if (!isTOR()) {
			int []bits={0,1,2,3};
			
			// With bit 0x80 clear, bits are read from 3 down to 0. For example, 0x05 gives
			// [HIGH_MIDDLE, LOW], while 0x85 gives [LOW, HIGH_MIDDLE].
			if ((lvl&0x80)==0){
				bits=new int[]{3,2,1,0};	
			}
			
			// For the power-reading input only the low two bits count, offset from POWER_FAILURE
			// by ordinal: 0 gives POWER_FAILURE, 1 gives POWER_OK and 2 gives
			// CHARGING_OR_STOP_BATTERY.
			if (getTorInput()==EnumTorInput.READ_POWER) {
				lst.add(EnumLevel.values()[EnumLevel.POWER_FAILURE.ordinal()+(lvl&3)]);
			} else {
				for (int bit:bits)
					if ((lvl&(1<<bit))!=0)
						lst.add(EnumLevel.values()[bit+1]);
			}
		}
		
		EnumLevel []result=new EnumLevel[lst.size()];
		
		// toArray is only called when there is something to copy; otherwise the empty array built
		// just above is returned.
		if (lst.size()>0) {
			result=lst.toArray(result);
		}
		
		return  result;
	}
	
	@TrameFieldDisplay
	public boolean isTOR() {
		return internalLevel.intValue()==0;
	}
	
	@TrameFieldDisplay
	public boolean isActivated() {
		if (isTOR()) {
			return value.intValue()==0xFF;
		}
		return false;
	}

}
