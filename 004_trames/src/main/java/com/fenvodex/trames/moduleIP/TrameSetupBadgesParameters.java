/*
 * Defines the SetupBadgesParameters exchange with an IP module; the constructor passes a new
 * request and answer data object to the base class and adds nothing else.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetupBadgesParameters;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetupBadgesParametersAnswer;

public class TrameSetupBadgesParameters extends AbstractTrameModuleIP<DataSetupBadgesParameters, DataSetupBadgesParametersAnswer> {


    public TrameSetupBadgesParameters() {
        super(new DataSetupBadgesParameters(), new DataSetupBadgesParametersAnswer());
    }

}
