package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumTypePlatine;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Lecture paramètres d'un resident
 * 
 */
@TrameMessageType(value = 2660, lastUpdate = "2011-08-23")
public class DataReadResident extends AbstractDataDefinition {

	/** Version */
	@TrameField(isVersionField = true)
	public ByteField version;

	/** Mode (par défaut 0x11) */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField mode = new ByteField(0x11);

	/** Offset */
	@TrameField
	public ShortField offset;
	
	/** Type de platine */
	@TrameFieldDisplay()
	public EnumField<EnumTypePlatine> typePlatine = new EnumField<EnumTypePlatine>(EnumTypePlatine.class);
}
