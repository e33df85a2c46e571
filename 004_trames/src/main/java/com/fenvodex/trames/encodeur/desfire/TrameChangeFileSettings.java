/*
 * Pairs a DataChangeFileSettings request with its answer, each created in the constructor, and
 * recommends a timeout of 100.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeFileSettings;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataChangeFileSettingsAnswer;

/**
 * Description of TrameChangeFileSettings
 *
 */
public class TrameChangeFileSettings extends AbstractTrame<DataChangeFileSettings, DataChangeFileSettingsAnswer> {

    /**
	 * Default constructor
	 */
    public TrameChangeFileSettings() {
        super(new DataChangeFileSettings(), new DataChangeFileSettingsAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Same value as CreateFile, ChangeKey and WriteDataFileAccess; half the 200 of
        // CreateAppli.
        return 100;
    }
}
