package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredReadBadge;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredReadBadgeAnswer;

/**
 * Trame d'envoi vers les modules IP en mode détection pour lire les éventuels
 * badges décompte
 */
public class TrameMonitoredReadBadge extends AbstractTrameModuleIP<DataMonitoredReadBadge, DataMonitoredReadBadgeAnswer> {

	/**
	 * Only for modules in detection mode; the answer may contain no counted badges at all.
	 */
	public TrameMonitoredReadBadge() {
		super(new DataMonitoredReadBadge(), new DataMonitoredReadBadgeAnswer());
	}
}
