/*
 * Defines the SetParamPhoneNumber exchange with an IP module from a new request and answer data
 * object.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetParamPhoneNumber;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSetParamPhoneNumberAnswer;

public class TrameSetParamPhoneNumber extends AbstractTrameModuleIP<DataSetParamPhoneNumber, DataSetParamPhoneNumberAnswer> {


    public TrameSetParamPhoneNumber() {
        super(new DataSetParamPhoneNumber(), new DataSetParamPhoneNumberAnswer());
    }

    /**
     * Replaces the inherited timeout with 2000, the same value TrameSetParameters returns.
     */
    @Override
    public int getRecommendedTimeout() {
        return 2000;
    }

}
