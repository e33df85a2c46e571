package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.moduleIP.DataEventAlarm;

/**
 * Trame emise par les modules IP à status Alarme changées
 */
public class TrameEventAlarm extends AbstractTrameEventFromDevice<DataEventAlarm> {

	public TrameEventAlarm() {
		super(new DataEventAlarm());
	}

	/**
	 * Each alarm event is acknowledged with a new TrameEventAlarmAsk, which is sent back to the
	 * module.
	 */
	@Override
	public AbstractTrame getAckTrame() {
		return new TrameEventAlarmAsk();
	}
}
