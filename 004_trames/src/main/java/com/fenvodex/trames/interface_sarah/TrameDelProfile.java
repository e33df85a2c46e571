/*
 * Module IP frame pairing a DataDelProfile request with a DataDelProfileAnswer reply, both created
 * fresh at construction.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelProfile;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelProfileAnswer;

public class TrameDelProfile extends AbstractTrameModuleIP<DataDelProfile,DataDelProfileAnswer> {

    public TrameDelProfile() {
        super(new DataDelProfile(), new DataDelProfileAnswer());
    }
}
