/*
 * Defines the SpecialFunctions exchange with an IP module; the constructor passes a new request
 * and answer data object to the base class.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSpecialFunctions;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSpecialFunctionsAnswer;

public class TrameSpecialFunctions extends AbstractTrameModuleIP<DataSpecialFunctions, DataSpecialFunctionsAnswer> {

    public TrameSpecialFunctions() {
        super(new DataSpecialFunctions(), new DataSpecialFunctionsAnswer());
    }

}
