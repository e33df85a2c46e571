/*
 * Pairs a DataOpenCloseDialogDesfire request with its answer, each created in the constructor, and
 * recommends a timeout of 50.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataOpenCloseDialogDesfire;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataOpenCloseDialogDesfireAnswer;

/**
 * Description of OpenCloseDialogDesfire
 *
 */
public class TrameOpenCloseDialogDesfire extends AbstractTrame<DataOpenCloseDialogDesfire, DataOpenCloseDialogDesfireAnswer> {

    /**
	 * Default constructor
	 */
    public TrameOpenCloseDialogDesfire() {
        super(new DataOpenCloseDialogDesfire(), new DataOpenCloseDialogDesfireAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Same as DeleteAppli; a quarter of the 200 used by Authenticate.
        return 50;
    }
}
