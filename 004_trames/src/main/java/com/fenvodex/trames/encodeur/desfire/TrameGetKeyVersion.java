/*
 * Pairs a DataGetKeyVersion request with its DataGetKeyVersionAnswer reply, each created in the
 * constructor, and recommends a timeout of 20.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataGetKeyVersion;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataGetKeyVersionAnswer;

/**
 * Description of TrameGetKeyVersion
 *
 */
public class TrameGetKeyVersion extends AbstractTrame<DataGetKeyVersion, DataGetKeyVersionAnswer> {

    /**
	 * Constructor
	 */
    public TrameGetKeyVersion() {
        super(new DataGetKeyVersion(), new DataGetKeyVersionAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // The smallest value among these frames, a tenth of Authenticate's 200.
        return 20;
    }
}
