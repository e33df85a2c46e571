/*
 * Describes one badge entry: an offset byte, a hex number field of size 4, a level byte and two
 * fields hidden from display.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

public class BadgeParameters {
	
	public ByteField offset = new ByteField();
	public HexaStringField number = new HexaStringField(4);
	@TrameFieldDisplay(visible = false)
	public HexaStringField rfu = new HexaStringField(3);
	public ByteField level = new ByteField();
	@TrameFieldDisplay(visible = false)
	public ByteField rfu1 = new ByteField();
}
