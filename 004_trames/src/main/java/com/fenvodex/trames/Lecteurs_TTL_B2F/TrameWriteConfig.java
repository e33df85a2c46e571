package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteConfigAnswer;

public class TrameWriteConfig extends AbstractTrame<DataWriteConfig, DataWriteConfigAnswer> {

	public TrameWriteConfig() {
		super(new DataWriteConfig(), new DataWriteConfigAnswer());
	}
	
	@Override
	public int getRecommendedTimeout() {
		return 300;
	}

}
