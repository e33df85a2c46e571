/*
 * Frame type pairing the DataSetMessagePlatine request with the shared DataSetMessageAnswer on the
 * AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessagePlatine;

public class TrameSetMessagePlatine extends AbstractTrameModuleIP<DataSetMessagePlatine,DataSetMessageAnswer>{

    public TrameSetMessagePlatine() {
        super(new DataSetMessagePlatine(), new DataSetMessageAnswer());
    }

    
}
