/*
 * Pairs a DataSyncBoot request with a DataSyncBootAnswer reply by passing fresh instances of both
 * to the AbstractTrame constructor.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataSyncBoot;
import com.fenvodex.trames.dataDefinition.commun.DataSyncBootAnswer;

public class TrameSyncBoot extends AbstractTrame<DataSyncBoot, DataSyncBootAnswer>
{
    public TrameSyncBoot()
    {
        super(new DataSyncBoot(), new DataSyncBootAnswer());
    }
}
