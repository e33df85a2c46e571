/*
 * Acknowledgement for the update-log event that wraps DataUpdateLogAsk; it reports through
 * awaitedAnswer that no answer follows it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataUpdateLogAsk;

public class TrameUpdateLogAsk extends AbstractTrameAck<DataUpdateLogAsk> {
    public TrameUpdateLogAsk() {
        super(new DataUpdateLogAsk());
    }

    @Override
    public boolean awaitedAnswer() {
        return false;
    }
}
