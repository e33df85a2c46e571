/*
 * Frame type pairing the DataSetMessageSite request with the shared DataSetMessageAnswer on the
 * AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageSite;

public class TrameSetMessageSite extends AbstractTrameModuleIP<DataSetMessageSite,DataSetMessageAnswer>{

    public TrameSetMessageSite() {
        super(new DataSetMessageSite(), new DataSetMessageAnswer());
    }

    
}
