/*
 * Describes sound configuration as a 16-bit mask followed by one SoundProperties entry per set
 * bit. A listener keeps the array length in step with the mask. A version number set on this
 * object is forwarded to the sound array.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IVersionable;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;

public class SoundConfig implements IVersionable
{
	/**
	 * Starts at 0; setVersion forwards any new value to sound.
	 */
	private int version = 0;
	
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor", linkedField="sound")
	public ShortField physicalSoundNumber = new ShortField(0);
	/**
	 * Starts empty; only the physicalSoundNumber listener changes its length.
	 */
	public ArrayField<ObjectField<SoundProperties>> sound = new ArrayField<ObjectField<SoundProperties>>(new ObjectField<SoundProperties>(new SoundProperties()), 0);
	
	public SoundConfig()
	{
		this.sound.setDynLength(false);
		
		this.physicalSoundNumber.addChangeListener(new FieldTrameChangeListener()
		{
			
			@Override
			public void change(IFieldTrameType field, Object oldValue, Object newValue)
			{
				// One entry per set bit: 0x0005 gives 2. The short is masked to 16 bits
				// before counting, so 0x8000 gives 1.
				sound.setLength(Integer.bitCount(physicalSoundNumber.getValue().shortValue() & 0xFFFF));
			}
		});
	}
	
	@Override
	public int getVersion() { return this.version; }

	@Override
	public void setVersion(int version) 
	{
		// Setting the same version again does nothing, so the array is not told again.
		if(this.version != version)
		{
			this.version = version;
			this.sound.setVersion(this.version);
		}
	}

}
