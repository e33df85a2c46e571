/*
 * Pairs a DataReadWriteIpPort request with a DataReadWriteIpPortAnswer reply, each created new per
 * instance.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPort;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;

public class TrameReadWriteIpPort extends AbstractTrame<DataReadWriteIpPort, DataReadWriteIpPortAnswer> {
    public TrameReadWriteIpPort() {
        super(new DataReadWriteIpPort(), new DataReadWriteIpPortAnswer());
    }
    
    /**
     * Returns 1100 for every request, because the request is never inspected here, the same as the
     * com server trame.
     */
    @Override
    public int getRecommendedTimeout() {
        return 1100;
    }
}
