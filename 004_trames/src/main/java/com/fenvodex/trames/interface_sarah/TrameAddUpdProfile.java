/*
 * Module IP frame pairing a DataAddUpdProfile request with a DataAddUpdProfileAnswer reply, both
 * new for each frame; all other behaviour comes from AbstractTrameModuleIP.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdProfile;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdProfileAnswer;

public class TrameAddUpdProfile extends AbstractTrameModuleIP<DataAddUpdProfile,DataAddUpdProfileAnswer> {

    public TrameAddUpdProfile() {

        super(new DataAddUpdProfile(), new DataAddUpdProfileAnswer());
    }
}
