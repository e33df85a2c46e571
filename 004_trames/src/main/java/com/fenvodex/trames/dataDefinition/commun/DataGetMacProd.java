package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Asks for the production MAC address; the answer is DataGetMacProdAnswer.
 */
@TrameMessageType(0xffea)
public class DataGetMacProd extends AbstractDataDefinition {

}
