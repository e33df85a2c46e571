/*
 * Frame type pairing the DataEndUpdCentrale request with DataEndUpdCentraleAnswer on the
 * AbstractTrameModuleIP base, with no behaviour of its own.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataEndUpdCentrale;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataEndUpdCentraleAnswer;

public class TrameEndUpdCentrale extends AbstractTrameModuleIP<DataEndUpdCentrale,DataEndUpdCentraleAnswer>{

    public TrameEndUpdCentrale() {
        super(new DataEndUpdCentrale(), new DataEndUpdCentraleAnswer());
    }

}
