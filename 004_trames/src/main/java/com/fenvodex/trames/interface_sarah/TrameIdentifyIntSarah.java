/*
 * Frame type pairing the DataIdentifyIntSarah request with DataIdentifyIntSarahAnswer on the
 * AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataIdentifyIntSarah;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataIdentifyIntSarahAnswer;

public class TrameIdentifyIntSarah extends AbstractTrameModuleIP<DataIdentifyIntSarah,DataIdentifyIntSarahAnswer>{

    public TrameIdentifyIntSarah() {
        super(new DataIdentifyIntSarah(), new DataIdentifyIntSarahAnswer());
    }

    
}
