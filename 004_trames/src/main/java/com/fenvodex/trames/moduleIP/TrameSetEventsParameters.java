/*
 * Defines the SetEventsParameters exchange with an IP module; the constructor gives the base class
 * a new request and answer data object, and nothing is overridden.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetEventsParameters;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetEventsParametersAnswer;

public class TrameSetEventsParameters extends AbstractTrameModuleIP<DataSetEventsParameters, DataSetEventsParametersAnswer> {


    public TrameSetEventsParameters() {
        super(new DataSetEventsParameters(), new DataSetEventsParametersAnswer());
    }

}
