/*
 * Holds one badge record: its type, a bit count, the badge number as hex, and a trailing buffer. A
 * listener on lengthNumber resizes number whenever that count changes, using the current badgeType
 * to pick the size.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

public class BadgeInfos
{
	public EnumField<EnumBadgeType> badgeType = new EnumField<EnumBadgeType>(EnumBadgeType.class);
	public ByteField lengthNumber = new ByteField();
	public HexaStringField number = new HexaStringField(0);
	public ByteBufferField extInfo = new ByteBufferField();
	
	public BadgeInfos()
	{
		// badgeType is read only when lengthNumber changes, so it must be set first; changing
		// badgeType afterwards leaves number at its old length.
		this.lengthNumber.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType field, Object oldValue,
					Object newValue)
			{
				// MIFARE and MIFIRE_NEW_FDI give 4 bytes; MIFIRE_OLD_FDI, MIFIRE_PLUS and DESFIRE
				// give 7, whatever lengthNumber says.
				if(badgeType.getValue() == EnumBadgeType.MIFIRE_NEW_FDI
						|| badgeType.getValue() == EnumBadgeType.MIFARE)
				{					
					number.setLength(4); 
				}
				else if(badgeType.getValue() == EnumBadgeType.MIFIRE_OLD_FDI
						|| badgeType.getValue() == EnumBadgeType.MIFIRE_PLUS)
				{
					number.setLength(7);
				}
				else if(badgeType.getValue() == EnumBadgeType.DESFIRE)
				{
					number.setLength(7);
				}
				else
				{
					// Any other type converts the bit count to bytes by rounding: 26 bits gives
					// 3.25, so 3; 60 bits gives 7.5, so 8.
					int size = Math.round(lengthNumber.getValue().byteValue() / 8f);
					
					number.setLength(size); 
				}
			}
		});
	}
}
