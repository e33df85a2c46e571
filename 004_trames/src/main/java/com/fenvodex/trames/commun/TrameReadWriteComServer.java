/*
 * Pairs a DataReadWriteComServer request with a DataReadWriteComServerAnswer reply and reports a
 * fixed recommended timeout.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteComServer;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteComServerAnswer;

public class TrameReadWriteComServer extends AbstractTrame<DataReadWriteComServer, DataReadWriteComServerAnswer> {
    public TrameReadWriteComServer() {
        super(new DataReadWriteComServer(), new DataReadWriteComServerAnswer());
    }
    
    /**
     * 1100 matches the IP port and network info trames, and is the largest value any of these
     * classes returns.
     */
    @Override
    public int getRecommendedTimeout() {
        return 1100;
    }
}
