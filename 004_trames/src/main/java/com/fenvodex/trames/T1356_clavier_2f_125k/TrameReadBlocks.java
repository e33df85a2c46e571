/*
 * Pairs a default DataReadBlocks request with a DataBlockSignature answer, and gives this trame
 * its own recommended timeout.
 */
package com.fenvodex.trames.T1356_clavier_2f_125k;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.DataBlockSignature;
import com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.DataReadBlocks;

public class TrameReadBlocks extends AbstractTrame<DataReadBlocks, DataBlockSignature> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadBlocks() {
        super(new DataReadBlocks(), new DataBlockSignature());
    }
    
    /**
     * Replaces the inherited recommended timeout with a fixed 50 for block reads.
     */
    @Override
    public int getRecommendedTimeout() {
        return 50;
    }
}
