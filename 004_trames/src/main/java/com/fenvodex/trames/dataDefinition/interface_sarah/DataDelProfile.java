package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Suppression d'un profile de la liste des profiles du contrôleur
 */
@TrameMessageType(0x1B0A)
public class DataDelProfile extends AbstractDataDefinition {

    /**
     * Identificateur du profil (0 à 1023)
     */
    @TrameField
    public ShortField profileId;

}
