package com.fenvodex.trames.PIO;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.PIO.DataSetParamsWiegandDataClock;
import com.fenvodex.trames.dataDefinition.PIO.DataSetParamsWiegandDataClockAnswer;

/**
 * Définition de la trame pour la sauvegarde des paramètres Wiegand et
 * Data Clock.
 */
public class TrameSetParamsWiegandDataClock
			 extends AbstractTrame<DataSetParamsWiegandDataClock, DataSetParamsWiegandDataClockAnswer> {

	/**
	 * Wiegand and Data Clock parameters, request paired with its answer definition.
	 */
	public TrameSetParamsWiegandDataClock() {
		super(new DataSetParamsWiegandDataClock(), new DataSetParamsWiegandDataClockAnswer());
	}
}
