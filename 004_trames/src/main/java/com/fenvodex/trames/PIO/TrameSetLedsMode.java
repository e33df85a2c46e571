/*
 * PIO LED mode frame that pairs DataSetLedsMode with DataSetLedsModeAnswer, and sets its
 * recommended timeout to 9000, in the unit AbstractTrame uses.
 */
package com.fenvodex.trames.PIO;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.PIO.DataSetLedsMode;
import com.fenvodex.trames.dataDefinition.PIO.DataSetLedsModeAnswer;

public class TrameSetLedsMode extends AbstractTrame<DataSetLedsMode, DataSetLedsModeAnswer> {

	public TrameSetLedsMode() {
		super(new DataSetLedsMode(), new DataSetLedsModeAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		return 9000;
	}
}
