/*
 * Frame pairing DataGetId with DataGetIdAnswer. It presets the central address string "FFFFFFFF"
 * at construction and replaces the inherited timeout with a fixed 350.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataGetId;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataGetIdAnswer;

public class TrameGetId extends AbstractTrameModuleIP<DataGetId, DataGetIdAnswer>{

    
    public TrameGetId() {
        super(new DataGetId(),new DataGetIdAnswer());
        setCentrale("FFFFFFFF");
    }
    
    @Override
    public int getRecommendedTimeout(){
        return 350;
    }
    
}
