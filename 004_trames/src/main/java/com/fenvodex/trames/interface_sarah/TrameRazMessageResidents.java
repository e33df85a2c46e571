/*
 * Frame type pairing the DataRazMessageResidents request with DataSetMessageAnswer, the answer
 * type also used by the message-setting frames.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataRazMessageResidents;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageAnswer;

public class TrameRazMessageResidents extends AbstractTrameModuleIP<DataRazMessageResidents,DataSetMessageAnswer>{

    public TrameRazMessageResidents() {
        super(new DataRazMessageResidents(), new DataSetMessageAnswer());
    } 
}
