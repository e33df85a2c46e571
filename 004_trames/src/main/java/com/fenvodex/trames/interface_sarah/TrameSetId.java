/*
 * Frame pairing DataSetId with DataSetIdAnswer. It presets the central address string "7FFFFFFF"
 * at construction and replaces the inherited timeout with a fixed 9000.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetId;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetIdAnswer;

public class TrameSetId extends AbstractTrameModuleIP<DataSetId, DataSetIdAnswer>{

    public TrameSetId() {
        super(new DataSetId(),new DataSetIdAnswer());
        setCentrale("7FFFFFFF");
    }
    
        
    @Override
    public int getRecommendedTimeout() {
        return 9000;
    }

}
