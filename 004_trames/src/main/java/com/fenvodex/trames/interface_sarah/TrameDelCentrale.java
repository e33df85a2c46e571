/*
 * Module IP frame pairing a DataDelCentrale request with a DataDelCentraleAnswer reply; each
 * instance builds its own new data objects.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelCentrale;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelCentraleAnswer;

public class TrameDelCentrale extends AbstractTrameModuleIP<DataDelCentrale,DataDelCentraleAnswer> {
    public TrameDelCentrale() {
        super(new DataDelCentrale(), new DataDelCentraleAnswer());
    }
}
