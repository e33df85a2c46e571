/*
 * Acknowledgement for the ReadMipRunner event that wraps DataReadMipRunnerAsk; it reports through
 * awaitedAnswer that no answer follows it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataReadMipRunnerAsk;

public class TrameReadMipRunnerAsk extends AbstractTrameAck<DataReadMipRunnerAsk> {
    public TrameReadMipRunnerAsk() {
        super(new DataReadMipRunnerAsk());
    }

    @Override
    public boolean awaitedAnswer() {
        return false;
    }
}
