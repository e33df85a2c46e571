/*
 * Defines the SearchDevice exchange with an IP module from a new request and answer data object.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSearchDevice;
import com.fenvodex.trames.dataDefinition.moduleIP.DataSearchDeviceAnswer;

public class TrameSearchDevice extends AbstractTrameModuleIP<DataSearchDevice, DataSearchDeviceAnswer> {


    public TrameSearchDevice() {
        super(new DataSearchDevice(), new DataSearchDeviceAnswer());
    }

    /**
     * Replaces the inherited timeout with 300; the module_ipervoice subclass keeps this value
     * because it does not override it.
     */
    @Override
    public int getRecommendedTimeout() {
        return 300;
    }
}
