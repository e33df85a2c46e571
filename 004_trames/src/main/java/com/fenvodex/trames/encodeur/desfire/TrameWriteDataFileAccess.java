/*
 * Pairs a DataWriteDataFileAccess request with its answer, each created in the constructor, and
 * recommends a timeout of 100.
 */
package com.fenvodex.trames.encodeur.desfire;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataWriteDataFileAccess;
import com.fenvodex.trames.dataDefinition.encodeur.desfire.DataWriteDataFileAccessAnswer;

/**
 * Description of TrameWriteDataFileAccess
 *
 */
public class TrameWriteDataFileAccess extends AbstractTrame<DataWriteDataFileAccess, DataWriteDataFileAccessAnswer> {

    /**
	 * Default constructor
	 */
    public TrameWriteDataFileAccess() {
        super(new DataWriteDataFileAccess(), new DataWriteDataFileAccessAnswer());
    }

    @Override
    public int getRecommendedTimeout() {
        // Same as CreateFile and ChangeFileSettings; a tenth of FormatPICC's 1000.
        return 100;
    }
}
