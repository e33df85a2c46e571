/*
 * Decodes a presentation answer. The color byte is split into two 4-bit indexes into ColorBadge:
 * the low nibble picks the left color and the high nibble the right. Bits 2 to 4 of uc_SAK give a
 * size, and any index beyond the seven declared colors falls back to NONE.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.StringField;

import java.awt.Color;

/**
 * Description d'une demande de présentation
 * Cette description vient de Présent 1356 + Présent 125 
 */
@TrameMessageType(value = 10787, lastUpdate = "2011-01-25")
public class Data125PresentAnswer extends  DataDefinitionAnswer  {
	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public HexaStringField code = new HexaStringField(4);

	@TrameField
	public ByteField color;
	
	@TrameField
	public StringField codeKey = new StringField(10);
	
	@TrameField
	public ByteField uc_SAK;

	/**
	 * Liste des couleurs possible du mifare
	 */
	public enum ColorBadge  {
		/**
		 * Order matters because each constant's ordinal is the nibble value that selects it: NONE
		 * is 0 and ORANGE is 6.
		 */
		NONE(java.awt.Color.BLACK),
		WHITE(java.awt.Color.WHITE),
		BLUE(java.awt.Color.BLUE),
		RED(java.awt.Color.RED),
		GREEN(java.awt.Color.GREEN),
		YELLOW(java.awt.Color.YELLOW),
		ORANGE(java.awt.Color.ORANGE);

		private Color javaColor;
		ColorBadge(Color cl) {
			javaColor = cl;
		}
		
		public Color getColor() {
			return javaColor;
		}
	}

	public ColorBadge getColorLeft() {
		ColorBadge result = ColorBadge.NONE;
		// For color 0x31 the low nibble is 1, which gives WHITE; values 7 to 15 give NONE.
		byte cl = (byte) (color.getValue() & 0xF);
		if (cl < ColorBadge.values().length) {
			result = ColorBadge.values()[cl];
		}
		
		return result;
	}
	
	public ColorBadge getColorRight() {
		ColorBadge result = ColorBadge.NONE;
		// For the same byte 0x31 the high nibble is 3, which gives RED.
		byte cl = (byte) ((color.getValue() & 0xF0) >> 4);
		if (cl < ColorBadge.values().length) {
			result = ColorBadge.values()[cl];
		}
		
		return result;
	}
	
	public int getSize(){
		int size = 0x01;
		// Bits 2 to 4 equal to 6 give 4, and any other value gives 1: uc_SAK 0x18 → 6 → 4, while
		// uc_SAK 0x08 → 2 → 1.
		if((byte)((uc_SAK.getValue() >> 2) & 0x07) == 0x02){
			size = 0x01;
		}
		if((byte)((uc_SAK.getValue() >> 2) & 0x07) == 0x06){
			size = 0x04;
		}
		return size;
	}
}
