/*
 * Frame type pairing DataRebootCentrale with DataRebootCentraleAnswer on the AbstractTrameModuleIP
 * base, with no behaviour of its own.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataRebootCentrale;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataRebootCentraleAnswer;

public class TrameRebootCentrale extends AbstractTrameModuleIP<DataRebootCentrale,DataRebootCentraleAnswer>{

    public TrameRebootCentrale() {
        super(new DataRebootCentrale(), new DataRebootCentraleAnswer());
    } 
}
