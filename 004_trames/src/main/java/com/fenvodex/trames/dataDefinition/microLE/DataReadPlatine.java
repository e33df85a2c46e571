package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Lecture paramètres d'une platine
 * 
 */
@TrameMessageType(value = 2668, lastUpdate = "2011-08-23")
public class DataReadPlatine extends AbstractDataDefinition {

	/** Version */
	@TrameField(isVersionField = true)
	public ByteField version;

	/** Mode (par défaut 0x11) */
	@TrameField
	@TrameFieldDisplay(visible = false)
	public ByteField mode = new ByteField(0x11);

	/** Offset */
	@TrameField
	public ByteField offset;

}
