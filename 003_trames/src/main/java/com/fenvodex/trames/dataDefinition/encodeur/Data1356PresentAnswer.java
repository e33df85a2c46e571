/*
 * Answer to the 0x22 request that describes a badge. It holds an error byte, a four-byte hex code,
 * a color byte, a ten-character key code, a SAK byte and a seven-byte Desfire code. The accessors
 * read only two of those bytes. Each half of the color byte selects a ColorBadge, and the SAK byte
 * gives a size and a Desfire test. None of the accessors changes a field.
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
 * Type 0x23 is one above the 0x22 of Data1356Present.
 */
@TrameMessageType(value = 0x23, lastUpdate = "2011-05-05")
public class Data1356PresentAnswer extends DataDefinitionAnswer
{
	// ------------------------------------------------------------------------
	// Enum
	// ------------------------------------------------------------------------
	
	public static enum ColorBadge
	{
		/**
		 * The accessors index values() by a nibble of the color byte, so declaration order is the
		 * wire mapping: NONE is 0 through PURPLE at 7, and reordering or inserting constants
		 * changes how every badge color decodes.
		 */
		NONE(Color.BLACK),
		WHITE(Color.WHITE),
		BLUE(Color.BLUE),
		RED(Color.RED),
		GREEN(Color.GREEN),
		YELLOW(Color.YELLOW),
		ORANGE(Color.ORANGE),
		/**
		 * No java.awt.Color constant exists for purple, so this one is built from RGB components.
		 */
		PURPLE(new Color(125,0,125));
		
		/**
		 * Set once by the constructor and never reassigned.
		 */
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

	@TrameField public ByteField errorCode;

	/**
	 * Four bytes of code shown as hex text, placed right after errorCode.
	 */
	@TrameField public HexaStringField code = new HexaStringField(4);
	/**
	 * Two color codes packed into one byte; getColorLeft reads the low nibble and getColorRight
	 * the high one.
	 */
	@TrameField public ByteField color;
	@TrameField public StringField codeKey = new StringField(10);
	@TrameField public ByteField uc_SAK;
	/**
	 * Seven bytes held as hex text, the same width as the code of DataGetBadgeMifareAnswer.
	 */
	@TrameField public HexaStringField codeDesfire = new HexaStringField(7);

	// ------------------------------------------------------------------------
	// Accesseurs
	// ------------------------------------------------------------------------
	
	public ColorBadge getColorLeft()
	{
		// Falls back to NONE when the nibble has no matching constant.
		ColorBadge colorBadge = ColorBadge.NONE;
		
		// Masking keeps 0 to 15. For color 0x32 the low nibble is 2, which gives BLUE.
		byte code = (byte) (color.getValue()&0x0F);
		// Only 8 constants exist, so nibbles 8 to 15 keep NONE instead of overflowing the array.
		if(code < ColorBadge.values().length) // On s'assure que la valeur est en accord avec l'enum
			colorBadge = ColorBadge.values()[code];
		
		return colorBadge;
	}
	
	public ColorBadge getColorRight()
	{
		ColorBadge colorBadge = ColorBadge.NONE;
		
		// The mask comes before the shift, so the result stays within 0 to 15 even if getValue
		// sign-extends. For color 0xA5 the high nibble is 10, which is out of range, so NONE is
		// returned.
		byte code = (byte) ((color.getValue()&0xF0)>>4);
		if(code < ColorBadge.values().length) // On s'assure que la valeur est en accord avec l'enum
			colorBadge = ColorBadge.values()[code];
		
		return colorBadge;
	}
	
	/**
	 * Reads bits 2 to 4 of the SAK byte: the value 6 gives 4, and any other value, including 2,
	 * gives the default of 1. For SAK 0x18, 0x18 >> 2 is 6, so the result is 4; for SAK 0x08 it is
	 * 2, so 1.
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
		// Compares the whole byte, so only 0x24 itself counts; a byte with extra bits set returns
		// false.
		return uc_SAK.intValue() == 0x24;
	}
	
}// class Data1356PresentAnswer
