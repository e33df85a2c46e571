/*
 * Frame type pairing the DataReadEvents request with DataReadEventAnswer on the
 * AbstractTrameModuleIP base, adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadEventAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataReadEvents;

public class TrameReadEvents extends AbstractTrameModuleIP<DataReadEvents,DataReadEventAnswer>{

    public TrameReadEvents() {
        super(new DataReadEvents(), new DataReadEventAnswer());
    }

   
    
}
