/*
 * Handles an update-cache event from a device that carries DataUpdateCache; getAckTrame returns a
 * new TrameUpdateCacheAsk without copying any request field into it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataUpdateCache;

public class TrameUpdateCache extends AbstractTrameEventFromDevice<DataUpdateCache> {
    public TrameUpdateCache() {
        super(new DataUpdateCache());
    }

    @Override
    public AbstractTrame getAckTrame() {
        return new TrameUpdateCacheAsk();
    }
}
