/*
 * Frame type pairing the DataReadParameters request with DataReadParametersAnswer on the
 * AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadParameters;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadParametersAnswer;

public class TrameReadParameters extends AbstractTrameModuleIP<DataReadParameters, DataReadParametersAnswer>{

    public TrameReadParameters() {
        super(new DataReadParameters(), new DataReadParametersAnswer());
    }

}
