package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredWriteListBadge;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredWriteListBadgeAnswer;

/**
 * Trame d'envoi vers les modules IP en mode détection pour configurer les
 * badges autorisé à ouvrir les portes ou secteur et de leurs décompte
 */
public class TrameMonitoredWriteListBadge extends AbstractTrameModuleIP<DataMonitoredWriteListBadge, DataMonitoredWriteListBadgeAnswer> {

	/**
	 * Sends the list of authorised badges with their counts; the answer comes back in
	 * DataMonitoredWriteListBadgeAnswer.
	 */
	public TrameMonitoredWriteListBadge() {
		super(new DataMonitoredWriteListBadge(), new DataMonitoredWriteListBadgeAnswer());
	}
}
