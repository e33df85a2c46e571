/*
 * Login request, message type 0xff82, holding a single password field.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(0xff82)
public class DataLogin extends AbstractDataDefinition {

	/**
	 * Password field of length 16, defaulting to sixteen '0' characters.
	 */
	@TrameField
	public StringField password = new StringField(16, "0000000000000000");
}
