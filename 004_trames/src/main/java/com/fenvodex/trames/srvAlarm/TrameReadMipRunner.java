/*
 * Handles a ReadMipRunner event from a device that carries DataReadMipRunner; getAckTrame returns
 * a new TrameReadMipRunnerAsk each time, with no request fields copied into it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataReadMipRunner;

public class TrameReadMipRunner extends AbstractTrameEventFromDevice<DataReadMipRunner> {
    public TrameReadMipRunner() {
        super(new DataReadMipRunner());
    }

    @Override
    public AbstractTrame getAckTrame() {
        return new TrameReadMipRunnerAsk();
    }
}
