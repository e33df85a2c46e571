package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredParam;
import com.fenvodex.trames.dataDefinition.moduleIP.DataMonitoredParamAnswer;

/**
 * Trame d'envoi vers les modules IP en mode détection pour arrêter la
 * détection et récupération de paramètres
 */
public class TrameMonitoredParam extends AbstractTrameModuleIP<DataMonitoredParam, DataMonitoredParamAnswer> {

	/**
	 * Only meaningful for modules in detection mode; this frame stops the detection and reads the
	 * parameters.
	 */
	public TrameMonitoredParam() {
		super(new DataMonitoredParam(), new DataMonitoredParamAnswer());
	}
}
