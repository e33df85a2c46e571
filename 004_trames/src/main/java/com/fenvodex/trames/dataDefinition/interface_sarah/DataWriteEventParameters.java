package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Modifier paramètres logique événement
 * 
 */
@TrameMessageType(6952)
public class DataWriteEventParameters extends AbstractDataDefinition {

	/** Activité */
	@TrameField
	public BooleanField active = new BooleanField();

	/** Paramètre associe d’action */
	@TrameField
	public ByteField param = new ByteField();

}
