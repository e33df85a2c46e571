/*
 * Read-configuration request frame, paired with a DataReadConfigAnswer.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataReadConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataReadConfigAnswer;

public class TrameReadConfig extends AbstractTrame<DataReadConfig, DataReadConfigAnswer> {

	public TrameReadConfig() {
		super(new DataReadConfig(), new DataReadConfigAnswer());
	}
	
	/**
	 * 30 is the shortest recommended timeout among these frames, against 300 for most write
	 * frames.
	 */
	@Override
	public int getRecommendedTimeout() {
		return 30;
	}

}
