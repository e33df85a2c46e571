/*
 * Describes the sound configuration write, registered as message type 0x280E. The frame holds a
 * version byte, a sound range, a 16-bit sound mask, a reset flag and one SoundProperties entry per
 * selected sound. Listeners on soundNumbers and raz resize the sound array, while listeners on
 * version and soundBound keep the range consistent with the version. Further fields are marked for
 * display only, and getSndNumbers renders the mask as 1-based sound numbers within the chosen
 * range.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundBound;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundProperties;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.files.EnumSoundBitrate;

/**
 * Demande d'écriture de la configuration des sons.
 * <br>Le nombre d'entrées de sound suit le nombre de bits de soundNumbers,
 * ou vaut 0 si raz est vrai.
 */
@TrameMessageType(value = 0x280E)
public class DataWriteSoundConfig extends AbstractDataDefinition
{
	/**
	 * Defaults to 1 and is flagged as the version field. Versions 0 and 1 each restrict which
	 * soundBound values are kept, as the listeners below enforce.
	 */
	@TrameFieldDisplay(linkedField = "sound,soundBound,getSndNumbers")
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField(1);

	@TrameFieldDisplay(linkedField = "soundBound,getSndNumbers")
	@TrameField
	public EnumField<SoundBound> soundBound = new EnumField<>(SoundBound.SOUNDS_1_16);

	@TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.BitsTrameFieldEditor", linkedField = "sound,getSndNumbers")
	@TrameField
	public ShortField soundNumbers = new ShortField(0);

	@TrameFieldDisplay(linkedField = "sound")
	@TrameField
	public BooleanField raz = new BooleanField(false);

	/**
	 * Propriétés de chacun des sons sélectionnés dans soundNumbers.
	 */
	@TrameField
	public ArrayField<ObjectField<SoundProperties>> sound = new ArrayField<>(new ObjectField<SoundProperties>(
					new SoundProperties()), 0);

	@TrameFieldDisplay
	public ByteField physicalSoundNumber = new ByteField();

	@TrameFieldDisplay
	public EnumField<EnumSoundBitrate> bitrate = new EnumField<>(EnumSoundBitrate.F16K);

	@TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.FileNameFieldEditor")
	public StringField fileName = new StringField(0x7d0);
	
	

	/**
	 * Builds the list of selected sounds as text. For example, mask 0x0009 with offset 0 gives
	 * "[1, 4]", and an empty mask gives "[]". The returned StringField is sized to the text
	 * length.
	 */
	@TrameFieldDisplay
	public StringField getSndNumbers()
	{
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		int v = this.soundNumbers.getValue();
		// The offset is 16 times the soundBound raw value shifted right by one, so raw values 2
		// and 3 both give 16 and bit 0 then reads as sound 17.
		int offset = 16 * (this.soundBound.getValue().getValue().intValue() >> 1);
		for (int i = 0; i < 16; i++) {
			// Only the low 16 bits are scanned. Bit 15 still tests positive because 1 << 15 fits
			// in an int.
			if ((v & (1 << i)) > 0) {
				if (!first) {
					sb.append(", ");
				}
				sb.append((i + offset) + 1);
				first = false;
			}
		}
		sb.append("]");
		return new StringField(sb.length(), sb.toString());
	}

	
	@TrameFieldDisplay
	public BooleanField isRTCModem = new BooleanField(false);

	public DataWriteSoundConfig()
	{
		// Inverted encoding: true maps to the raw value 0 and false to 1.
		raz.setValueFalse(1);
		raz.setValueTrue(0);

		sound.setDynLength(false);

		// With raz false the array gets one entry per set bit in the low 16 bits, so 0x0005 gives
		// 2 entries; with raz true it is emptied. The raz listener repeats this logic, so either
		// change yields the same length.
		soundNumbers.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
			{
				if (raz.getValue()) {
					sound.setLength(0);
				} else {
					int v = soundNumbers.getValue() & 0xFFFF;
					sound.setLength(Integer.bitCount(v));
				}
			}
		});
		raz.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
			{
				if (raz.getValue()) {
					sound.setLength(0);
				} else {
					int v = soundNumbers.getValue() & 0xFFFF;
					sound.setLength(Integer.bitCount(v));
				}
			}
		});

		// Garde soundBound dans la plage de valeurs permise par la version
		version.addChangeListener(new FieldTrameChangeListener()
		{
			// Version 0 keeps only soundBound values up to DOOR_4 and otherwise resets to DOOR_0.
			// Version 1 keeps only values after DOOR_4 and otherwise resets to SOUNDS_1_16. Any
			// other version leaves soundBound unchanged.
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
			{
				if (version.getValue() == 0 && soundBound.getValue().ordinal() > SoundBound.DOOR_4.ordinal()) {
					soundBound.setValue(SoundBound.DOOR_0);
				} else {
					if (version.getValue() == 1 && soundBound.getValue().ordinal() <= SoundBound.DOOR_4.ordinal()) {
						soundBound.setValue(SoundBound.SOUNDS_1_16);
					}
				}
			}
		});

		// Applies the same version rule when soundBound itself is changed, so a range chosen for
		// the wrong version is replaced.
		soundBound.addChangeListener(new FieldTrameChangeListener()
		{
			@Override
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
			{
				if (version.getValue() == 0 && soundBound.getValue().ordinal() > SoundBound.DOOR_4.ordinal()) {
					soundBound.setValue(SoundBound.DOOR_0);
				} else {
					if (version.getValue() == 1 && soundBound.getValue().ordinal() <= SoundBound.DOOR_4.ordinal()) {
						soundBound.setValue(SoundBound.SOUNDS_1_16);
					}
				}
			}
		});

	}
}
