/*
 * Request, type 0x1B26, asking for one group of parameters chosen by typeParam, together with a
 * channel byte and a short. DataReadParametersAnswer reads typeParam back from this request to
 * decide how its own reply is laid out.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0x1B26)
public class DataReadParameters extends AbstractDataDefinition {

	public static enum ParametersOrigines {
		UNDEFINED,
		EVENTS,
		CENTRALE_PERIPH,
		PLATINE,
		CR_FIRMEWARE_PERIPH,
		INT_B6F;
	}
	
	@TrameField
	public EnumField<ParametersOrigines> typeParam = new EnumField<ParametersOrigines>(ParametersOrigines.UNDEFINED);
	
	@TrameField
	public ByteField canals;
	
	@TrameField
	public ShortField rfu;
}
