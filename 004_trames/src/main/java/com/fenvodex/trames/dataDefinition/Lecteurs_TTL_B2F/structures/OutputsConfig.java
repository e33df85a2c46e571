/*
 * Describes output configuration as a flags field followed by arrays of sounds, LEDs, buzzers and
 * relays. Each array starts empty. A listener on dataAviable recomputes all four lengths by
 * counting set bits in fixed bit ranges of the flags.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

public class OutputsConfig
{
	/**
	 * The listener reads bits 0 to 1, 3 to 5, 6 and 7, matching the positions of these constants;
	 * the RFU bit 2 is never counted.
	 */
	public enum CfgAviable
	{
		SOUND_1,
		SOUND_2,
		RFU,
		LED_1,
		LED_2,
		LED_3,
		BUZZER_OR_LED_4,
		RELAY,
	}
	
	
	@TrameFieldDisplay(linkedField="sounds,leds,buzzer,relay")
	public BitsEnumField<CfgAviable> dataAviable = new BitsEnumField<CfgAviable>(CfgAviable.class, 0L);
	/**
	 * Each of these four arrays starts at length 0 and is sized only through the dataAviable
	 * listener.
	 */
	public ArrayByteField sounds = new ArrayByteField(0);
	public ArrayField<ObjectField<OutputLedConfig>> leds = new ArrayField(new ObjectField<OutputLedConfig>(new OutputLedConfig()), 0);
	public ArrayField<ObjectField<OutputBuzzerConfig>> buzzer = new ArrayField(new ObjectField<OutputBuzzerConfig>(new OutputBuzzerConfig()), 0);
	public ArrayField<ObjectField<OutputRelayConfig>> relay = new ArrayField(new ObjectField<OutputRelayConfig>(new OutputRelayConfig()), 0);
	
	
	public OutputsConfig()
	{
		this.sounds.setDynLength(false);
		this.leds.setDynLength(false);
		this.buzzer.setDynLength(false);
		this.relay.setDynLength(false);
		
		this.dataAviable.addChangeListener(new FieldTrameChangeListener() {
			
			@Override
			public void change(IFieldTrameType field, Object oldValue, Object newValue)
			{
				
				// Example: flags 0xBB sets bits 0, 1, 3, 4, 5 and 7, giving 2 sounds, 3 LEDs, no
				// buzzer and 1 relay.
				sounds.setLength(getBitSetCount(dataAviable.getValue().intValue(), 0, 1 /* 0..1 */));
				
				leds.setLength(getBitSetCount(dataAviable.getValue().intValue(), 3, 5 /* 3,4,5 */));
				
				// The buzzer and relay ranges are one bit wide, so these lengths are only ever 0
				// or 1.
				buzzer.setLength(getBitSetCount(dataAviable.getValue().intValue(), 6, 6));
				
				relay.setLength(getBitSetCount(dataAviable.getValue().intValue(), 7, 7));
			}

		});
	}
	
	/**
	 * Counts set bits from start to end inclusive, so the result is at most end minus start plus
	 * 1; for example, bits 3 to 5 of 0x28 give 2.
	 */
	private byte getBitSetCount(int value, int start, int end)
	{
		byte index = 0;
		
		for(int i = start; i <= end; i++)
		{
			if((value & (1 << i)) != 0)
			{
				index++;
			}
		}
		
		return index;
	}
}
