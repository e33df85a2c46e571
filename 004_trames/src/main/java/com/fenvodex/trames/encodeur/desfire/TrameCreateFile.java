/*
 * Pairs a DataCreateFile request with its DataCreateFileAnswer reply, each created in the
 * constructor, and recommends a timeout of 100.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataCreateFile;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataCreateFileAnswer;

/**
 * Description of TrameCreateFile
 *
 */
public class TrameCreateFile extends AbstractTrame<DataCreateFile, DataCreateFileAnswer> {

    /**
     * Constructor
     */
    public TrameCreateFile() {
        super(new DataCreateFile(), new DataCreateFileAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Twice the 50 of DeleteAppli, half the 200 of CreateAppli.
        return 100;
    }
}
