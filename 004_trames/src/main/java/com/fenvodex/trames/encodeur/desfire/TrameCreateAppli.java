/*
 * Pairs a DataCreateAppli request with its DataCreateAppliAnswer reply, each created in the
 * constructor, and recommends a timeout of 200.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataCreateAppli;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataCreateAppliAnswer;

/**
 * Description of TrameCreateAppli
 *
 */
public class TrameCreateAppli extends AbstractTrame<DataCreateAppli, DataCreateAppliAnswer> {

    /**
	 * Default constructor
	 */
    public TrameCreateAppli() {
        super(new DataCreateAppli(), new DataCreateAppliAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Four times the 50 recommended by DeleteAppli.
        return 200;
    }
}
