/*
 * Pairs a DataFormatPICC request with its DataFormatPICCAnswer reply, each created in the
 * constructor, and recommends a timeout of 1000.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataFormatPICC;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataFormatPICCAnswer;

/**
 * Description of TrameFormatPICC
 *
 */
public class TrameFormatPICC extends AbstractTrame<DataFormatPICC, DataFormatPICCAnswer> {

    /**
	 * Default constructor
	 */
    public TrameFormatPICC() {
        super(new DataFormatPICC(), new DataFormatPICCAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // The largest value among these frames, five times the 200 of Authenticate.
        return 1000;
    }
}
