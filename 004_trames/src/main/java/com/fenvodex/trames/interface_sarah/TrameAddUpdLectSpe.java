/*
 * Module IP frame pairing a DataAddUpdLectSpe request with a DataAddUpdLectSpeAnswer reply, both
 * built fresh when the frame is constructed.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdLectSpe;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdLectSpeAnswer;

public class TrameAddUpdLectSpe extends AbstractTrameModuleIP<DataAddUpdLectSpe,DataAddUpdLectSpeAnswer> {

    public TrameAddUpdLectSpe() {

        super(new DataAddUpdLectSpe(), new DataAddUpdLectSpeAnswer());
    }
}
