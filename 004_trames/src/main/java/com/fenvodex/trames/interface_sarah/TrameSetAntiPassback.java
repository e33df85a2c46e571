/*
 * Frame type pairing the DataSetAntiPassback request with DataSetAntiPassbackAnswer on the
 * AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetAntiPassback;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetAntiPassbackAnswer;

public class TrameSetAntiPassback extends AbstractTrameModuleIP<DataSetAntiPassback,DataSetAntiPassbackAnswer>{

    public TrameSetAntiPassback() {
        super(new DataSetAntiPassback(), new DataSetAntiPassbackAnswer());
    }

    
}
