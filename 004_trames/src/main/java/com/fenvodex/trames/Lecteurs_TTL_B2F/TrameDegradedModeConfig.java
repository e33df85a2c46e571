/*
 * Request-answer frame for the degraded-mode configuration, pairing a DataDegradedModeConfig
 * request with a DataDegradedModeConfigAnswer.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataDegradedModeConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataDegradedModeConfigAnswer;

public class TrameDegradedModeConfig extends AbstractTrame<DataDegradedModeConfig, DataDegradedModeConfigAnswer> {

	public TrameDegradedModeConfig() {
		super(new DataDegradedModeConfig(), new DataDegradedModeConfigAnswer());
	}
	
	/**
	 * Same 300 as the write-config frames, and ten times TrameReadConfig's 30.
	 */
	@Override
    public int getRecommendedTimeout(){
		return 300;
	}

}
