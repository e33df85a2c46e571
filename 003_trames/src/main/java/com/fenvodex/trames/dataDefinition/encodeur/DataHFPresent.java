/*
 * Request of type 0x1E with no fields; the answer is declared as type 0x1F.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(value = 0x1E, lastUpdate = "2012-05-10")
public class DataHFPresent extends AbstractDataDefinition
{
}
