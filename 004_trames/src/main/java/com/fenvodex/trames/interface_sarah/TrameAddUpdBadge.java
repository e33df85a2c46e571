/*
 * Module IP frame carrying a DataAddUpdBadge request and a DataAddUpdBadgeAnswer reply, both
 * created anew per frame, with the rest inherited from AbstractTrameModuleIP.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdBadge;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdBadgeAnswer;

public class TrameAddUpdBadge extends AbstractTrameModuleIP<DataAddUpdBadge,DataAddUpdBadgeAnswer> {

    public TrameAddUpdBadge() {

        super(new DataAddUpdBadge(), new DataAddUpdBadgeAnswer());
    }
}
