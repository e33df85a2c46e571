/*
 * Defines the SetInputsParameters exchange with an IP module; the constructor gives the base class
 * a new request and answer data object, and nothing is overridden.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetInputsParameters;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetInputsParametersAnswer;

public class TrameSetInputsParameters extends AbstractTrameModuleIP<DataSetInputsParameters, DataSetInputsParametersAnswer> {



    public TrameSetInputsParameters() {
        super(new DataSetInputsParameters(), new DataSetInputsParametersAnswer());
    }

}
