/*
 * Answers the sound-configuration read by decoding a hidden internal byte into two display-only
 * values and by looking up properties for each sound. When internal changes, its listener sets
 * flash and, for versions other than 0, soundBound from bits of that byte. getSound then uses
 * soundBound and the physicalSoundNumber bit mask to find a sound's entry in the packed sound
 * array. soundBound and flash have no @TrameField and are filled only from internal.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundBound;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundConfig;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundProperties;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(value = 10253,
					lastUpdate="2012-03-08")
public class DataReadSoundConfigAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField errorCode;
	
	@TrameField(isVersionField=true)
	public ByteField version = new ByteField();
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField internal = new ByteField();
	
	/**
	 * The order of these constants matters. The listener picks one with values() indexed by bit 7,
	 * so FLASH_4M must stay at index 0 and FLASH_32M at index 1.
	 */
	public static enum FlashType {
		FLASH_4M,
		FLASH_32M
	}
	
	@TrameFieldDisplay()
	public EnumField<SoundBound> soundBound = new EnumField<>(SoundBound.DOOR_1);
	
	@TrameFieldDisplay()
	public EnumField<FlashType> flash = new EnumField<>(FlashType.FLASH_4M);
	
	@TrameField
	public ObjectField<SoundConfig> sounds = new ObjectField<>(new SoundConfig());

        public DataReadSoundConfigAnswer() {
                this.internal.addChangeListener(new FieldTrameChangeListener() {

                        @Override
                        public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                                // For version 0 the byte is not decoded: flash is forced to
                                // FLASH_4M and soundBound keeps its current value.
                                if (version.intValue() == 0) {
                                        flash.setValue(FlashType.FLASH_4M);
                                } else {
                                        // bit 7 holds the flash type, bits 0-3 the sound bound
                                        int i = (internal.intValue() & 0x80) >> 7;
                                        // Masking before the shift always gives 0 or 1, whatever
                                        // the sign of intValue. For example, 0x83 gives 1 and
                                        // selects FLASH_32M.
                                        flash.setValue(FlashType.values()[i]);

                                        i = internal.intValue() & 0xF;

                                        // A low nibble of 1 maps directly to SOUNDS_1_16. Any
                                        // other nibble, such as 3 from 0x83, is passed to
                                        // soundBound.fromBytes as a one-byte array.
                                        if (i == 1) {
                                                soundBound.setValue(SoundBound.SOUNDS_1_16);
                                        } else {
                                                byte[] b = new byte[1];
                                                b[0] = (byte)i;
                                                soundBound.fromBytes(b);
                                        }
                                }
                        }
                });
        }

        /**
         * Returns null when there is no SoundConfig, when the sound's bit is clear in
         * physicalSoundNumber, or when the array has no item at the computed index.
         */
        public SoundProperties getSound(int soundNum) {
                SoundConfig conf = this.sounds.getValue();

                if (conf != null) {
                        byte sindex = this.getSoundIndex(conf.physicalSoundNumber.getValue().shortValue(), soundNum);

                        if (sindex != -1) {
                                ObjectField confobj = conf.sound.getItem(sindex);

                                if (confobj != null) {
                                        return (SoundProperties)confobj.getValue();
                                }
                        }
                }

                return null;
        }

        // position of the sound among the bits set in value, or -1 if its bit is not set
        private byte getSoundIndex(int value, int sound) {
                // Above version 0, the sound number is moved into the current bank by subtracting
                // the bound's numeric value halved and multiplied by 16. For example, a value of 4
                // turns sound 35 into 3.
                if (this.version.getValue().byteValue() > 0) {
                        sound -= (this.soundBound.getValue().getValue().intValue() >> 1) * 16;
                }

                // Sound numbers start at 1, so sound n is tested against bit n-1 of the mask.
                if ((value & (1 << (sound - 1))) != 0) {
                        byte index = 0;

                        // Counts the set bits below the sound's own bit to find its position in
                        // the packed array. With a mask of 0b1011 and sound 4, bits 0 and 1 are
                        // set, so the index is 2. Sound 3 gives -1 because bit 2 is clear.
                        for (byte i = 0; i < sound - 1; i++) {
                                if ((value & (1 << i)) != 0) {
                                        index++;
                                }
                        }

                        return index;
                } else {
                        return -1;
                }
        }
}
