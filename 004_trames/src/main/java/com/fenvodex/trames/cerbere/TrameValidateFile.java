/*
 * Pairs a default DataValidateFile request with a DataValidateFileAnswer answer. All behaviour is
 * inherited from AbstractTrame.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataValidateFile;
import com.fenvodex.trames.dataDefinition.cerbere.DataValidateFileAnswer;

public class TrameValidateFile extends AbstractTrame<DataValidateFile, DataValidateFileAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameValidateFile() {
        super(new DataValidateFile(), new DataValidateFileAnswer());
    }
}
