package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Lecture paramètres d'une gāche
 * 
 */
@TrameMessageType(value = 2664, lastUpdate = "2011-08-23")
public class DataReadDoor extends AbstractDataDefinition {

	/** Version */
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField(0x00);

	/** Mode (par défaut 0x11) */
	@TrameFieldDisplay(visible = false)
	@TrameField
	public ByteField mode = new ByteField(0x11);

	/** Offset */
	@TrameField
	public ByteField offset = new ByteField(0);

}
