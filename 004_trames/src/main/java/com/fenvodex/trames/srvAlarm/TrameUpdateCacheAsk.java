/*
 * Acknowledgement for the update-cache event that wraps DataUpdateCacheAsk; it reports through
 * awaitedAnswer that no answer follows it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataUpdateCacheAsk;

public class TrameUpdateCacheAsk extends AbstractTrameAck<DataUpdateCacheAsk> {
    public TrameUpdateCacheAsk() {
        super(new DataUpdateCacheAsk());
    }

    @Override
    public boolean awaitedAnswer() {
        return false;
    }
}
