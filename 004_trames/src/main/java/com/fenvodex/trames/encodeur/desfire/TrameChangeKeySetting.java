/*
 * Pairs a DataChangeKeySetting request with its answer, each created in the constructor, and
 * recommends a timeout of 200.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeKeySetting;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeKeySettingAnswer;

/**
 * Description of TrameChangeKeySetting
 *
 */
public class TrameChangeKeySetting extends AbstractTrame<DataChangeKeySetting, DataChangeKeySettingAnswer> {

    /**
	 * Default constructor
	 */
    public TrameChangeKeySetting() {
        super(new DataChangeKeySetting(), new DataChangeKeySettingAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Matches Authenticate and ChangeCardMasterKey; ChangeKey uses only 100.
        return 200;
    }
}
