/*
 * Describes input configuration as a flags byte followed by zero or one InputContactConfig
 * entries. A listener on dataAviable sets the contact array length from bit 4 of the flags.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

public class InputsConfig
{
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor", linkedField="contact")
	public ByteField dataAviable = new ByteField();
	/**
	 * Starts empty; its length is set only by the dataAviable listener.
	 */
	public ArrayField<ObjectField<InputContactConfig>> contact = new ArrayField<ObjectField<InputContactConfig>>(new ObjectField<InputContactConfig>(new InputContactConfig()), 0);
	
	public InputsConfig()
	{
		this.contact.setDynLength(false); 
		
		this.dataAviable.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType field, Object oldValue, Object newValue)
			{
				// Bit 4 (value 16) alone decides: 0x10 or 0x1F gives one contact, and 0x0F gives
				// none.
				int nbContact=(dataAviable.getValue().byteValue() & 16 ) != 0 ? 1 : 0;
				contact.setLength(nbContact);
			}
		});
	}
}
