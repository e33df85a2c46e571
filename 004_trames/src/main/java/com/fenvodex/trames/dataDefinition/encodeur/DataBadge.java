package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.StringField;

import java.awt.Color;

/**
 * Description d'une demande de présentation
 * Cette description vient de Présent 1356 + Présent 125 + desfire
 * @see TrameMessageType
 */
@TrameMessageType(value = 32, lastUpdate = "2011-05-05")
public class DataBadge extends  AbstractDataDefinitionFromDevice  {	
	/**
	 * Version HEX de la totalité du numéros de badge
	 */
	@TrameField
	public HexaStringField code = new HexaStringField(4);

	/**
	 * Couleur du badge (cellule/couleur droite et gauche)
	 */
	@TrameField
	public ByteField color;
	
	/**
	 * Code clé mémoire
	 */
	@TrameField
	public StringField codeKey = new StringField(10);
	
	@TrameField
	public ByteField uc_SAK;

	/**
	 * Numéros du code desfire
	 */
	@TrameField
	public HexaStringField codeDesfire = new HexaStringField(7);
	
	/**
	 * Liste des couleurs possible du mifare
	 */
	public enum ColorBadge  {
		NONE(java.awt.Color.BLACK),
		WHITE(java.awt.Color.WHITE),
		BLUE(java.awt.Color.BLUE),
		RED(java.awt.Color.RED),
		GREEN(java.awt.Color.GREEN),
		YELLOW(java.awt.Color.YELLOW),
		ORANGE(java.awt.Color.ORANGE),
		PURPLE(new java.awt.Color(125,0,125));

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
		// The low nibble indexes ColorBadge; values of 8 or more map to NONE.
		byte cl = (byte) (color.getValue() & 0xF);
		if (cl < ColorBadge.values().length) {
			result = ColorBadge.values()[cl];
		}
		
		return result;
	}
	
	public ColorBadge getColorRight() {
		ColorBadge result = ColorBadge.NONE;
		// The high nibble is shifted down before indexing; out-of-range values give NONE.
		byte cl = (byte) ((color.getValue() & 0xF0) >> 4);
		if (cl < ColorBadge.values().length) {
			result = ColorBadge.values()[cl];
		}
		
		return result;
	}
	
	/**
	 * Bits 2 to 4 of uc_SAK equal to 6 give 4, otherwise 1.
	 */
	public int getSize(){
		int size = 0x01;
		if ((byte)((uc_SAK.getValue() >> 2) & 0x07) == 0x02){
			size = 0x01;
		}
		if ((byte)((uc_SAK.getValue() >> 2) & 0x07) == 0x06){
			size = 0x04;
		}
		return size;
	}
	
	/**
	 * @return if the badge is type desfire
	 */
	public boolean isDesfire() {
		// Only an exact SAK of 0x24 counts as desfire.
		return (uc_SAK.intValue() == 0x24);
	}
	
}
