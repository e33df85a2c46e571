/*
 * Frame type pairing DataRazDatas with DataRazDatasAnswer on the AbstractTrameModuleIP base,
 * adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataRazDatas;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataRazDatasAnswer;

public class TrameRazDatas extends AbstractTrameModuleIP<DataRazDatas,DataRazDatasAnswer>{

    public TrameRazDatas() {
        super(new DataRazDatas(), new DataRazDatasAnswer());
    }

    
}
