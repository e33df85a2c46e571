/*
 * Describes a sound configuration with a 16-bit sound mask, a raz flag and one SoundProperties
 * entry per set bit of the mask. A listener on soundNumbers keeps the array length in step with
 * the mask.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

public class SoundConfigRaz
{
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor", linkedField="sound")
	public ShortField soundNumbers = new ShortField(0);
	/**
	 * A single boolean read between the mask and the entries.
	 */
	public BooleanField raz = new BooleanField();
	/**
	 * Unlike SoundConfig, this class has no version and forwards none to this array.
	 */
	public ArrayField sound = new ArrayField<ObjectField<SoundProperties>>(new ObjectField<SoundProperties>(new SoundProperties()), 0);
	
	public SoundConfigRaz()
	{
		this.sound.setDynLength(false);
		
		this.soundNumbers.addChangeListener(new FieldTrameChangeListener()
		{
			
			@Override
			public void change(IFieldTrameType field, Object oldValue, Object newValue)
			{
				
				// One entry per set bit; the short is masked to its 16 bits before counting
				// so sign extension adds no bits.
				sound.setLength(Integer.bitCount(soundNumbers.getValue().shortValue() & 0xFFFF));
			}
		});
	}
}
