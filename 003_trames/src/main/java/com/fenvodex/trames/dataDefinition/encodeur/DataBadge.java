/*
 * Frame of type 0x20 whose class derives from AbstractDataDefinitionFromDevice. It holds the same
 * badge fields and accessors as Data1356PresentAnswer, without the error byte. The color byte is
 * split into two nibbles that each index this class's own ColorBadge enum. The SAK byte gives a
 * size and a Desfire test.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.StringField;

import java.awt.Color;

@TrameMessageType(value = 0x20, lastUpdate = "2013-09-11")
public class DataBadge extends AbstractDataDefinitionFromDevice
{	
	
	/**
	 * A separate type from Data1356PresentAnswer.ColorBadge with the same constants, so values
	 * from one class cannot be assigned to the other.
	 */
	public static enum ColorBadge
	{
		/**
		 * Ordinal order is the decoding table: a nibble value of 0 gives NONE and 7 gives PURPLE,
		 * so keep this order when editing.
		 */
		NONE(Color.BLACK),
		WHITE(Color.WHITE),
		BLUE(Color.BLUE),
		RED(Color.RED),
		GREEN(Color.GREEN),
		YELLOW(Color.YELLOW),
		ORANGE(Color.ORANGE),
		PURPLE(new Color(125,0,125));
		
		private Color javaColor;

		private ColorBadge(Color javaColor) 
		{
			this.javaColor = javaColor;
		}

		public Color getColor() 
		{
			return javaColor;
		}
		
	}
	
	// ------------------------------------------------------------------------
	// Attributs
	// ------------------------------------------------------------------------

	@TrameField public HexaStringField code = new HexaStringField(4);
	/**
	 * Unlike Data1356PresentAnswer, the color, uc_SAK and the text fields are created here with
	 * their field objects.
	 */
	@TrameField public ByteField color = new ByteField();
	@TrameField public StringField codeKey = new StringField(10);
	@TrameField public ByteField uc_SAK = new ByteField();
	/**
	 * Seven bytes held as hex text, after the ten-character codeKey and the SAK byte.
	 */
	@TrameField public HexaStringField codeDesfire = new HexaStringField(7);
	

	// ------------------------------------------------------------------------
	// Accesseurs
	// ------------------------------------------------------------------------
	
	public ColorBadge getColorLeft()
	{
		ColorBadge colorBadge = ColorBadge.NONE;
		
		// The low nibble of color is the left color; 0x32 gives 2, which is BLUE.
		byte code = (byte) (color.getValue()&0x0F);
		// Nibbles 8 to 15 have no constant and leave NONE in place.
		if(code < ColorBadge.values().length) // On s'assure que la valeur est en accord avec l'enum
			colorBadge = ColorBadge.values()[code];
		
		return colorBadge;
	}
	
	public ColorBadge getColorRight()
	{
		ColorBadge colorBadge = ColorBadge.NONE;
		
		// The high nibble is the right color; 0x32 gives 3, which is RED, and 0xA5 gives 10, which
		// falls back to NONE.
		byte code = (byte) ((color.getValue()&0xF0)>>4);
		if(code < ColorBadge.values().length) // On s'assure que la valeur est en accord avec l'enum
			colorBadge = ColorBadge.values()[code];
		
		return colorBadge;
	}
	
	/**
	 * Tests bits 2 to 4 of the SAK byte: 6 returns 4 and any other value returns 1. For example,
	 * SAK 0x18 gives 6, so 4; SAK 0x08 gives 2, so 1.
	 */
	public int getSize()
	{
		int cbSize = 1;
		
		if(((uc_SAK.getValue() >> 2) & 0x07) == 0x02)
		{
			cbSize = 1;
		}
		
		if(((uc_SAK.getValue() >> 2) & 0x07) == 0x06)
		{
			cbSize = 4;
		}
		
		return cbSize;
	}
	
	public boolean isDesfire()
	{
		// Exact match on 0x24; any other SAK value returns false.
		return uc_SAK.intValue() == 0x24;
	}
	
}// class DataBadge
