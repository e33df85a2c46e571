/*
 * Pairs a DataReadWriteTimeUTL request with a DataReadWriteTimeUTLAnswer answer, and gives this
 * trame a longer recommended timeout than the block trames.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadWriteTimeUTL;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadWriteTimeUTLAnswer;

public class TrameReadWriteTimeUTL extends AbstractTrame<DataReadWriteTimeUTL, DataReadWriteTimeUTLAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadWriteTimeUTL() {
        super(new DataReadWriteTimeUTL(), new DataReadWriteTimeUTLAnswer());
    }
    
    /**
     * Fixed at 500, which is ten times the value used by TrameReadBlocks.
     */
    @Override
    public int getRecommendedTimeout() {
        return 500;
    }
}
