/*
 * Request of type 0x0E that names one memory page by a 16-bit page number.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 0x0E)
public class DataReadMemory extends AbstractDataDefinition
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField
	public ShortField pageNum;
	
}
