/*
 * Describes request 0x241E: a version byte followed by one byte field marked not visible, both
 * without initializers; its reply class uses code 0x241F.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 0x241E, lastUpdate = "2011-01-20")
public class DataReadInfoSim extends AbstractDataDefinition {

	@TrameField
	public ByteField version;
		
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField rfu;
}
