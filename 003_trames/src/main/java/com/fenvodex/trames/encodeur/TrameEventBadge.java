/*
 * Event sent by the device carrying a DataBadge; it gets no acknowledgement and is matched on its
 * own message type or on 0x2A20.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.encodeur.DataBadge;

public class TrameEventBadge extends AbstractTrameEventFromDevice<DataBadge>
{
	public TrameEventBadge()
	{
		super(new DataBadge());
	}
	
	/**
	 * Returning null means no ack trame is built for this event.
	 */
	@Override
	public AbstractTrame getAckTrame()
	{
		// Cette trame ne necessite pas d'accuse
		return null;
	}
	
	/**
	 * 0x2A20 is tested first; any other value falls back to the inherited check.
	 */
	@Override
	protected boolean checkMessageType(short messageType)
	{
		// Accepte aussi le type 0x2A20
		return (messageType == (short)0x2A20) || super.checkMessageType(messageType);
	}
}
