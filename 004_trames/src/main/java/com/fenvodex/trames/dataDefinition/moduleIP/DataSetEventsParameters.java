package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/** Trame de parametrage des evenements */
@TrameMessageType(9238)
public class DataSetEventsParameters extends AbstractDataDefinition {
	
	/** version : Reservee pour de futurs developement 1 octet */
	@TrameField
	public ByteField			version;

	/** Niveau de gestion */
	@TrameField
	public ArrayByteField		levels		= new ArrayByteField(255);
}
