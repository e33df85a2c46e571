/*
 * Module IP frame carrying a DataDelBadge request and a DataDelBadgeAnswer reply, both created
 * anew when the frame is constructed.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelBadge;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataDelBadgeAnswer;

public class TrameDelBadge extends AbstractTrameModuleIP<DataDelBadge,DataDelBadgeAnswer> {

    public TrameDelBadge() {

        super(new DataDelBadge(), new DataDelBadgeAnswer());
    }
}
