/*
 * Frame type pairing DataReadOrResetCycleRelay with its answer type. Its only change from the
 * AbstractTrameModuleIP base is a fixed recommended timeout of 100.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadOrResetCycleRelay;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadOrResetCycleRelayAnswer;

public class TrameReadOrResetCycleRelay extends AbstractTrameModuleIP<DataReadOrResetCycleRelay,DataReadOrResetCycleRelayAnswer> {

    public TrameReadOrResetCycleRelay() {
        super(new DataReadOrResetCycleRelay(), new DataReadOrResetCycleRelayAnswer());
    }
    
    @Override
    public int getRecommendedTimeout(){
        return 100;
    }
    
}
