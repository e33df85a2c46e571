/*
 * Acknowledgement for the read-cache event that wraps DataReadCacheAsk; it reports through
 * awaitedAnswer that no answer follows it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataReadCacheAsk;

public class TrameReadCacheAsk extends AbstractTrameAck<DataReadCacheAsk> {
    public TrameReadCacheAsk() {
        super(new DataReadCacheAsk());
    }

    @Override
    public boolean awaitedAnswer() {
        return false;
    }
}
