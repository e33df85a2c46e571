/*
 * Request of type 0xA0 whose only field is a version byte, marked with isVersionField;
 * DataGetBadgeMifareAnswer carries the same mark on its version byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * The answer class is declared with type 0xA1.
 */
@TrameMessageType(value = 0xA0, lastUpdate = "2012-12-17")
public class DataGetBadgeMifare extends AbstractDataDefinition
{
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------
	
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();

}// class DataGetBadgeMifare
