/*
 * Pairs a DataDeleteApp request with its DataDeleteAppAnswer reply, each created in the
 * constructor, and recommends a timeout of 50.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataDeleteApp;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataDeleteAppAnswer;

/**
 * Description of TrameDeleteAppli
 *
 */
public class TrameDeleteAppli extends AbstractTrame<DataDeleteApp, DataDeleteAppAnswer> {

    /**
	 * Constructor
	 */
    public TrameDeleteAppli() {
        super(new DataDeleteApp(), new DataDeleteAppAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // A quarter of the 200 recommended by CreateAppli.
        return 50;
    }
}
