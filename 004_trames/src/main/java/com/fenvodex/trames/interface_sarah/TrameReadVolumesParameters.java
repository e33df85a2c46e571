/*
 * Frame type pairing the DataReadVolumesParameters request with DataReadVolumesParametersAnswser.
 * Its only change from the AbstractTrameModuleIP base is a fixed recommended timeout of 100.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadVolumesParameters;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadVolumesParametersAnswser;

public class TrameReadVolumesParameters extends AbstractTrameModuleIP<DataReadVolumesParameters,DataReadVolumesParametersAnswser>{
    
    
    

    public TrameReadVolumesParameters() {
        super(new DataReadVolumesParameters(), new DataReadVolumesParametersAnswser());
    }
    
    @Override
    public int getRecommendedTimeout(){
        return 100;
    }
    
}
