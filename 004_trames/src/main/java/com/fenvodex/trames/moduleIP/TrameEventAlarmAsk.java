package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.moduleIP.DataEventAlarmAsk;

/**
 * Trame d'envoi vers les modules IP pour annoncer le passage au status Alarme
 */
public class TrameEventAlarmAsk extends AbstractTrameAck<DataEventAlarmAsk> {

	/**
	 * The acknowledgement frame has only a request definition and carries no answer type.
	 */
	public TrameEventAlarmAsk() {
		super(new DataEventAlarmAsk());
	}
}
