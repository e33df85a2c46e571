/*
 * Module IP frame that sends a DataDelDoor request and reads a DataDelDoorAnswer reply, both fresh
 * per frame.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelDoor;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelDoorAnswer;

public class TrameDelDoor extends AbstractTrameModuleIP<DataDelDoor,DataDelDoorAnswer> {
    public TrameDelDoor() {
        super(new DataDelDoor(), new DataDelDoorAnswer());
    }
}
