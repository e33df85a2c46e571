/*
 * Request of message type 0x22 with no fields; Data1356PresentAnswer is declared with type 0x23.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(0x22)
public class Data1356Present extends AbstractDataDefinition
{
}
