package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataGetStateInfo;
import com.fenvodex.trames.dataDefinition.moduleIP.DataGetStateInfoAnswer;

/**
 * Trame d'envoi vers les modules IP pour demander l'état des entrées/sorties
 */
public class TrameGetStateInfo extends AbstractTrameModuleIP<DataGetStateInfo, DataGetStateInfoAnswer> {

	/**
	 * The request and answer pair for the state of the inputs and outputs, with the inherited
	 * timeout.
	 */
	public TrameGetStateInfo() {
		super(new DataGetStateInfo(), new DataGetStateInfoAnswer());
	}
}
