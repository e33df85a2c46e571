package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.MacProdField;

/**
 * Answer to 0x1BC1, the same type as DataIdentifyIntSarahAnswer. Both MAC fields are read in
 * order, the second one hidden.
 */
@TrameMessageType(0x1BC1)
public class DataGetIdAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Filled with MAC address. Compatible with the new version of the arbitrator.
     */
    @TrameField
    public MacProdField mac;

    /**
     * MAC address field. Get with a SARAH version.
     * Supprimé le champs MAC address
     */
    @TrameField
    @TrameFieldDisplay(visible = false)
    public MacProdField macnodef;
}
