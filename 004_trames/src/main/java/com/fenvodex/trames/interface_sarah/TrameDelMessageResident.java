/*
 * Module IP frame sending a DataDelMessageResident request whose reply is decoded with
 * DataSetMessageAnswer rather than a dedicated delete answer type.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelMessageResident;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataSetMessageAnswer;

public class TrameDelMessageResident extends AbstractTrameModuleIP<DataDelMessageResident,DataSetMessageAnswer> {

    public TrameDelMessageResident() {

        super(new DataDelMessageResident(), new DataSetMessageAnswer());
    }
}
