/*
 * Frame type pairing DataSetupVolumes with DataSetupVolumesAnswer. Its only change from the
 * AbstractTrameModuleIP base is a fixed recommended timeout of 500.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetupVolumes;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetupVolumesAnswer;

public class TrameSetupVolumes extends AbstractTrameModuleIP<DataSetupVolumes,DataSetupVolumesAnswer>{

    public TrameSetupVolumes() {
        super(new DataSetupVolumes(), new DataSetupVolumesAnswer());
    }
    

    
    @Override
    public int getRecommendedTimeout() {
        return 500;
    }

    
  
}
