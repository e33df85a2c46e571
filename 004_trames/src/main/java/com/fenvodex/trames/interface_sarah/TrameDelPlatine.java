/*
 * Module IP frame that carries a DataDelPlatine request and a DataDelPlatineAnswer reply, each
 * built new for every frame.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelPlatine;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelPlatineAnswer;

public class TrameDelPlatine extends AbstractTrameModuleIP<DataDelPlatine,DataDelPlatineAnswer> {

    public TrameDelPlatine() {
        super(new DataDelPlatine(), new DataDelPlatineAnswer());
    }
}
