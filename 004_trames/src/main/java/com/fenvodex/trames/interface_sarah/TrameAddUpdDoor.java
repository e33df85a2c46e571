/*
 * Module IP frame that sends a DataAddUpdDoor request and reads a DataAddUpdDoorAnswer reply; each
 * instance gets its own new data objects.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdDoor;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdDoorAnswer;

public class TrameAddUpdDoor extends AbstractTrameModuleIP<DataAddUpdDoor,DataAddUpdDoorAnswer> {

    public TrameAddUpdDoor() {

        super(new DataAddUpdDoor(), new DataAddUpdDoorAnswer());
    }
}
