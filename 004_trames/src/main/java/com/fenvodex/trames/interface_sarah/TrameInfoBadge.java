/*
 * Frame type pairing DataInfoBadge with DataInfoBadgeAnswer on the AbstractTrameModuleIP base,
 * adding no behaviour.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataInfoBadge;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataInfoBadgeAnswer;

public class TrameInfoBadge extends AbstractTrameModuleIP<DataInfoBadge,DataInfoBadgeAnswer>{

    public TrameInfoBadge() {
        super(new DataInfoBadge(), new DataInfoBadgeAnswer());
    }

    
}
