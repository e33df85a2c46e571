/*
 * Pairs a default DataReadFile request with a DataReadFileAnswer answer, and inherits all of its
 * behaviour.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadFile;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadFileAnswer;

public class TrameReadFile extends AbstractTrame<DataReadFile, DataReadFileAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadFile() {
        super(new DataReadFile(), new DataReadFileAnswer());
    }
}
