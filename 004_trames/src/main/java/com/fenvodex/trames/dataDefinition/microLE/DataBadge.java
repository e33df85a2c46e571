package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumBadgeFormat;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

/**
 * Evènement badge reçu
 * 
 */
@TrameMessageType(value = 2683, lastUpdate = "2011-08-24")
public class DataBadge extends AbstractDataDefinitionFromDevice {


	/** Format reçu */
	@TrameField
	public EnumField<EnumBadgeFormat> format = new EnumField<EnumBadgeFormat>(EnumBadgeFormat.MIXTE);

	/** Code reçu */
	@TrameField
	public HexaStringField code = new HexaStringField(4);

}
