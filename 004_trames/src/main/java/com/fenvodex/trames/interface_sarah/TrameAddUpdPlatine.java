/*
 * Module IP frame that carries a DataAddUpdPlatine request and decodes a DataAddUpdPlatineAnswer
 * reply, each created new for every frame.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdPlatine;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdPlatineAnswer;

public class TrameAddUpdPlatine extends AbstractTrameModuleIP<DataAddUpdPlatine,DataAddUpdPlatineAnswer> {

    public TrameAddUpdPlatine() {

        super(new DataAddUpdPlatine(), new DataAddUpdPlatineAnswer());
    }
}
