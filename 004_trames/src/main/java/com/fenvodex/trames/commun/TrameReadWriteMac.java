/*
 * Pairs a DataReadWriteMac request with its answer type. The recommended timeout is computed from
 * the request's write field, so it reflects the request's state at the time of the call.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteMac;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteMacAnswer;

public class TrameReadWriteMac extends AbstractTrame<DataReadWriteMac, DataReadWriteMacAnswer> {
    
    public TrameReadWriteMac() {
        super(new DataReadWriteMac(), new DataReadWriteMacAnswer());
    }
    
    /**
     * A null write gives 1000. A write whose value is false gives 100. A write whose value is true
     * gives 1000.
     */
    @Override
    public int getRecommendedTimeout() {
        return (getRequest().write != null && getRequest().write.getValue() == false) ? 100 : 1000;
    }
}
