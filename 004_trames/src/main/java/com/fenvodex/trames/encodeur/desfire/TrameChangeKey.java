/*
 * Pairs a DataChangeKey request with its DataChangeKeyAnswer reply, each created in the
 * constructor, with a recommended timeout of 100.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeKey;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeKeyAnswer;

/**
 * Description of TrameChangeKey
 *
 */
public class TrameChangeKey extends AbstractTrame<DataChangeKey, DataChangeKeyAnswer> {

    /**
	 * Default constructor
	 */
    public TrameChangeKey() {
        super(new DataChangeKey(), new DataChangeKeyAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Half the 200 that ChangeCardMasterKey recommends.
        return 100;
    }
}
