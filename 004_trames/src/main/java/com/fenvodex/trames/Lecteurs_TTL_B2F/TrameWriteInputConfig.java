package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteInputConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteInputConfigAnswer;

public class TrameWriteInputConfig extends AbstractTrame<DataWriteInputConfig, DataWriteInputConfigAnswer> {

	public TrameWriteInputConfig() {
		super(new DataWriteInputConfig(), new DataWriteInputConfigAnswer());
	}
	
	@Override
	public int getRecommendedTimeout() {
		return 300;
	}

}
