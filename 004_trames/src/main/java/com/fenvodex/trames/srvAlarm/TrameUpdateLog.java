/*
 * Handles an update-log event from a device that carries DataUpdateLog; getAckTrame returns a new
 * TrameUpdateLogAsk without copying any request field into it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataUpdateLog;

public class TrameUpdateLog extends AbstractTrameEventFromDevice<DataUpdateLog> {
    public TrameUpdateLog() {
        super(new DataUpdateLog());
    }

    @Override
    public AbstractTrame getAckTrame() {
        return new TrameUpdateLogAsk();
    }
}
