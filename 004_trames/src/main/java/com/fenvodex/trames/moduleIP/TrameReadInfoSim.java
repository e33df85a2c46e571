package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataReadInfoSim;
import com.fenvodex.trames.dataDefinition.moduleIP.DataReadInfoSimAnswer;

/**
 * Trame d'envoi vers les modules IP pour lire les informations sur la sim
 */
public class TrameReadInfoSim extends AbstractTrameModuleIP<DataReadInfoSim, DataReadInfoSimAnswer> {

	public TrameReadInfoSim() {
		super(new DataReadInfoSim(), new DataReadInfoSimAnswer());
	}

	/**
	 * SIM information reads are given 2000, which is the longest fixed timeout among these
	 * ModuleIP frames.
	 */
	@Override
	public int getRecommendedTimeout() {
		return 2000;
	}
}
