package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Commande permettant d'obtenir l'adresse MAC du contrôleur
 */
@TrameMessageType(0x1BC0)
public class DataGetId extends AbstractDataDefinition {
}
