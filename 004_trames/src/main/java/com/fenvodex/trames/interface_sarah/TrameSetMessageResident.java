/*
 * Frame type pairing the DataSetMessageResident request with the shared DataSetMessageAnswer on
 * the AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageResident;

public class TrameSetMessageResident extends  AbstractTrameModuleIP<DataSetMessageResident, DataSetMessageAnswer>{

    
    public TrameSetMessageResident() {
        super( new DataSetMessageResident(), new DataSetMessageAnswer());
    }

}
