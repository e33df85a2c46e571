/*
 * PIO system event sent by a device; getAckTrame builds a TrameSystemEventAck and copies the
 * event's error code into its request, so the acknowledgement echoes that code back.
 */
package com.fenvodex.trames.PIO;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.PIO.DataSystemEvent;

public class TrameSystemEvent extends AbstractTrameEventFromDevice<DataSystemEvent>
{

	public TrameSystemEvent()
	{
		super(new DataSystemEvent());
	}

	@Override
	public AbstractTrame getAckTrame()
	{
		TrameSystemEventAck trm = new TrameSystemEventAck();
		trm.getRequest().errorCode.setValue(this.getRequest().errorCode.getValue());

		return trm;
	}
}
