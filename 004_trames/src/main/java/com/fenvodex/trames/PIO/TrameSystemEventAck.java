/*
 * Acknowledgement for the PIO system event, built directly on AbstractTrameAck with the i10e10s
 * DataSystemEventAck payload.
 */
package com.fenvodex.trames.PIO;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.i10e10s.DataSystemEventAck;

public class TrameSystemEventAck extends AbstractTrameAck<DataSystemEventAck>
{

	public TrameSystemEventAck()
	{
		super(new DataSystemEventAck());
	}
}
