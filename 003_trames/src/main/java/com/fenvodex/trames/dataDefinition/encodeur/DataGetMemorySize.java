/*
 * Request of type 0x2C with no fields; DataGetMemorySizeAnswer is declared as type 0x2D.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(value = 0x2C)
public class DataGetMemorySize extends AbstractDataDefinition
{
	
}// class DataGetMemorySize
