/*
 * Request of type 0x0A that carries a single fixed flag byte, hidden from display;
 * DataClearMemoryAnswer replies with an error byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * The flag below defaults to 0x0A, the same value as this message type.
 */
@TrameMessageType(value = 0x0A, lastUpdate = "2012-11-21")
public class DataClearMemory extends AbstractDataDefinition
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------

	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField flag = new ByteField(0x0A);

}// class DataClearMemory
