package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

/**
 * Obtenir les informations sur un code spécifique
 */
@TrameMessageType(0x1B02)
public class DataInfoBadge extends AbstractDataDefinition {

    /**
     * Identifiant du code à obtenir (alarme = 0xFFFF)
     */
    @TrameField
    public HexaStringField codeBadge = new HexaStringField(4);

    /**
     * Identificateur de la porte centralisée (0 à 63)
     */
    @TrameField
    public ByteField door;
}
