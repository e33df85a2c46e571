/*
 * Models a door-state-change event from the reader, whose acknowledgement echoes back the analog,
 * doorIndex and infos values of the received request.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataDoorStateChange;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameDoorStateChange extends AbstractTrameEventFromDevice<DataDoorStateChange> {

	public TrameDoorStateChange() {
		super(new DataDoorStateChange());
	}
	
	@Override
	public AbstractTrame getAckTrame() {
		TrameDoorStateChangeAck trm=getAckTrm();
		
		// If any copy throws, the error goes to the "trames" logger and null is returned instead
		// of a partly filled acknowledgement, so callers get null rather than an exception.
		try {
			trm.getRequest().analog.setValue(getRequest().analog.getValue());
			trm.getRequest().doorIndex.setValue(getRequest().doorIndex.getValue());
			trm.getRequest().infos.setValue(getRequest().infos.getValue());
			return trm;
		} catch (Exception ex) { 
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
			return null;
		}
	}
	
	/**
	 * Overridable factory for the empty acknowledgement that getAckTrame then fills in.
	 */
	protected TrameDoorStateChangeAck getAckTrm(){
		return new TrameDoorStateChangeAck();
	}
}
