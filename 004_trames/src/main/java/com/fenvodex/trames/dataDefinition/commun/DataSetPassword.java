/*
 * Declares message type 0xFF84, which carries one annotated string field holding a password.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value = 0xFF84, lastUpdate = "2010-12-17")
public class DataSetPassword extends AbstractDataDefinition {

	/**
	 * The size 16 matches the default text of sixteen '0' characters.
	 */
	@TrameField
	public StringField password = new StringField(16, "0000000000000000");
	
}
