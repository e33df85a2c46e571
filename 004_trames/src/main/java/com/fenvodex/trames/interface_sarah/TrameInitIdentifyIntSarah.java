/*
 * Frame type pairing the DataInitIdentifyIntSarah request with DataInitIdentifyIntSarahAnswer on
 * the AbstractTrameModuleIP base, with nothing else of its own.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataInitIdentifyIntSarah;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataInitIdentifyIntSarahAnswer;

public class TrameInitIdentifyIntSarah extends AbstractTrameModuleIP<DataInitIdentifyIntSarah,DataInitIdentifyIntSarahAnswer>{

    public TrameInitIdentifyIntSarah() {
        super(new DataInitIdentifyIntSarah(), new DataInitIdentifyIntSarahAnswer());
    }

    
}
