/*
 * Acknowledgement for the door-state-change event; its payload is filled by
 * TrameDoorStateChange.getAckTrame.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataDoorStateChangeAck;

public class TrameDoorStateChangeAck extends AbstractTrameAck<DataDoorStateChangeAck> {

	public TrameDoorStateChangeAck() {
		super(new DataDoorStateChangeAck());
	}
	
}
