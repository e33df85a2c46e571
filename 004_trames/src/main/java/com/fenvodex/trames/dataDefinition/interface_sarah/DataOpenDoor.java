package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Opens a door. A doorId value of 4 opens all doors.
 */
@TrameMessageType(0x1B1A)
public class DataOpenDoor extends AbstractDataDefinition {

    /**
     * Identificateur de la porte centralisée (0 à 3)
     *
     * Si la valeur = 4, alors toute les portes seront ouvertes
     */
    @TrameField
    public ByteField doorId;


}
