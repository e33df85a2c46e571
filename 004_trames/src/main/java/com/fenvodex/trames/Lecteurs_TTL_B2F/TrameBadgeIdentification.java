/*
 * Models a badge-identification event coming from the reader. Its acknowledgement is a fresh
 * TrameBadgeIdentificationAck, and no request field is copied into it.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataBadgeIdentification;

public class TrameBadgeIdentification extends AbstractTrameEventFromDevice<DataBadgeIdentification> {

	public TrameBadgeIdentification() {
		super(new DataBadgeIdentification());
	}
	
	@Override
	public AbstractTrame getAckTrame() {
		TrameBadgeIdentificationAck trm=getTrmAck();
		
		return trm;
	}
	
	/**
	 * Overridable factory, so a subclass can supply its own acknowledgement type; getAckTrame
	 * returns exactly what this yields.
	 */
	protected TrameBadgeIdentificationAck getTrmAck(){
		return new TrameBadgeIdentificationAck();
	}
	
}
