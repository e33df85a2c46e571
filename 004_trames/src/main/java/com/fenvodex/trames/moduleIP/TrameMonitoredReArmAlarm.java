package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredReArmAlarm;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredReArmAlarmAnswer;

/**
 * Trame d'envoi vers les modules IP pour réarmer le status Alarme et récupérer
 * le numéro d'Alarme
 */
public class TrameMonitoredReArmAlarm extends AbstractTrameModuleIP<DataMonitoredReArmAlarm, DataMonitoredReArmAlarmAnswer> {

	/**
	 * Re-arms the alarm state, and the answer definition carries the alarm number back.
	 */
	public TrameMonitoredReArmAlarm() {
		super(new DataMonitoredReArmAlarm(), new DataMonitoredReArmAlarmAnswer());
	}
}
