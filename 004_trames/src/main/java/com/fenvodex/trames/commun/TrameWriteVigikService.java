/*
 * Binds a DataWriteVigikService request to its DataWriteVigikServiceAnswer reply through
 * AbstractTrame and adds a fixed recommended timeout.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataWriteVigikService;
import com.fenvodex.trames.dataDefinition.commun.DataWriteVigikServiceAnswer;

public class TrameWriteVigikService extends AbstractTrame<DataWriteVigikService, DataWriteVigikServiceAnswer>
{
    public TrameWriteVigikService()
    {
        super(new DataWriteVigikService(), new DataWriteVigikServiceAnswer());
    }

    /**
     * Returns the constant 150 for every instance, whatever the request data holds.
     */
    public int getRecommendedTimeout()
    {
        return 150;
    }
}
