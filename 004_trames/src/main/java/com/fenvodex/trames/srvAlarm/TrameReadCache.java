/*
 * Handles a read-cache event from a device that carries DataReadCache; getAckTrame returns a new
 * TrameReadCacheAsk without copying any request field into it.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.srvAlarm.DataReadCache;

public class TrameReadCache extends AbstractTrameEventFromDevice<DataReadCache> {
    public TrameReadCache() {
        super(new DataReadCache());
    }

    @Override
    public AbstractTrame getAckTrame() {
        return new TrameReadCacheAsk();
    }
}
