/*
 * Requests a configuration read and carries only a version byte, which has no initial value here.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(10240)
public class DataReadConfig extends AbstractDataDefinition {
	
	@TrameField
	public ByteField version;
}
