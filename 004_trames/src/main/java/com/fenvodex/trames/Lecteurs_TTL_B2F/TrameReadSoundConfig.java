/*
 * Sound-configuration read request frame, paired with a DataReadSoundConfigAnswer.
 */
package com.fenvodex.trames.Lecteurs_TTL_B2F;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataReadSoundConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.DataReadSoundConfigAnswer;

public class TrameReadSoundConfig extends AbstractTrame<DataReadSoundConfig, DataReadSoundConfigAnswer> {

	public TrameReadSoundConfig() {
		super(new DataReadSoundConfig(), new DataReadSoundConfigAnswer());
	}
	
	/**
	 * 50 is above the plain config read's 30 and equal to TrameWriteOutputConfig's value.
	 */
	@Override
    public int getRecommendedTimeout(){
		return 50;
	}
	
}
