/*
 * Pairs a DataChangeCardMasterKey request with its answer, each created in the constructor, and
 * recommends a timeout of 200.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeCardMasterKey;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeCardMasterKeyAnswer;

/**
 * Description of TrameChangeCardMasterKey
 *
 */
public class TrameChangeCardMasterKey extends AbstractTrame<DataChangeCardMasterKey, DataChangeCardMasterKeyAnswer> {

    /**
	 * Default constructor
	 */
    public TrameChangeCardMasterKey() {
        super(new DataChangeCardMasterKey(), new DataChangeCardMasterKeyAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Same as Authenticate and ChangeKeySetting, and double the 100 used by ChangeKey.
        return 200;
    }
}
