/*
 * Pairs a default DataCheckFileIntegrity request with a DataCheckFileIntegrityAnswer answer.
 * Encoding, sending and parsing are all inherited from AbstractTrame unchanged.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataCheckFileIntegrity;
import com.fenvodex.trames.dataDefinition.cerbere.DataCheckFileIntegrityAnswer;

public class TrameCheckIntegrityFile extends AbstractTrame<DataCheckFileIntegrity, DataCheckFileIntegrityAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameCheckIntegrityFile() {
        super(new DataCheckFileIntegrity(), new DataCheckFileIntegrityAnswer());
    }
}
