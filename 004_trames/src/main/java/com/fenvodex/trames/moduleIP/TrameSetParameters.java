/*
 * Defines the SetParameters exchange with an IP module from a new request and answer data object.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetParameters;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetParametersAnswer;

public class TrameSetParameters extends AbstractTrameModuleIP<DataSetParameters, DataSetParametersAnswer> {


    public TrameSetParameters() {
        super(new DataSetParameters(), new DataSetParametersAnswer());
    }

    /**
     * Returns 2000 in place of the inherited recommended timeout.
     */
    @Override
    public int getRecommendedTimeout() {
        return 2000;
    }
}
