package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Suppression de tous les droits d'un appelant du contrôleur
 */
@TrameMessageType(0x1B14)
public class DataDelPlatine extends AbstractDataDefinition {

    /**
     * Identificateur de la platine (0 à 127)
     */
    @TrameField
    public ByteField platineId;
}
