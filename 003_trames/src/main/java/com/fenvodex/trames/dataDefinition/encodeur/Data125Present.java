/*
 * Request of message type 0x2A22 with no fields of its own; Data125PresentAnswer is declared with
 * the type one above it, 0x2A23.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(value = 0x2A22, lastUpdate = "2011-10-19")
public class Data125Present extends AbstractDataDefinition
{
}
