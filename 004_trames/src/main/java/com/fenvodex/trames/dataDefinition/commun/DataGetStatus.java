/*
 * Status request, message type 0xff8c, carrying a version byte and a flag asking for a reset of
 * the software configuration.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0xff8c)
public class DataGetStatus extends AbstractDataDefinition {

	/**
	 * Both fields start null, with no default value given here.
	 */
	@TrameField
	public ByteField version;
	
	/**
	 * <li>True - RAZ config logicielle</li>
	 * <li>False - position normale</li>
	 */
	@TrameField
	public BooleanField raz;
}
