/*
 * Frame type pairing DataOpenDoor with DataOpenDoorAnswer on the AbstractTrameModuleIP base,
 * adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataOpenDoor;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataOpenDoorAnswer;

public class TrameOpenDoor extends AbstractTrameModuleIP<DataOpenDoor,DataOpenDoorAnswer>{

    public TrameOpenDoor(){
        super(new DataOpenDoor(), new DataOpenDoorAnswer());
    }
    
}
