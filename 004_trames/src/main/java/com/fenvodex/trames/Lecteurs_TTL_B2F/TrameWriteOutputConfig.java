package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteOutputConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataWriteOutputConfigAnswer;

public class TrameWriteOutputConfig extends AbstractTrame<DataWriteOutputConfig, DataWriteOutputConfigAnswer> {

	public TrameWriteOutputConfig() {
		super(new DataWriteOutputConfig(), new DataWriteOutputConfigAnswer());
	}
	
	@Override
	public int getRecommendedTimeout() {
		return 50;
	}

}
