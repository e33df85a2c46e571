package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Supprime tous les contacteurs rattachés à cette centrale de la liste des autorisations
 */
@TrameMessageType(0x1B0E)
public class DataDelCentrale extends AbstractDataDefinition {
}
