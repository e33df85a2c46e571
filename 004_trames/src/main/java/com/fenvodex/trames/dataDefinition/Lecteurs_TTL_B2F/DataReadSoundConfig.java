/*
 * Requests the sound configuration, where the version byte decides which SoundBound values are
 * allowed. Two listeners apply the same rule. With version 0, any bound past DOOR_4 is replaced by
 * DOOR_0. With version 1, any bound at or below DOOR_4 is replaced by SOUNDS_1_16. Any other
 * version leaves the bound unchanged. The defaults are version 1 and SOUNDS_1_16.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.SoundBound;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 10252,
					lastUpdate="2012-03-07")
public class DataReadSoundConfig extends AbstractDataDefinition {

	@TrameFieldDisplay(linkedField="soundBound")
	@TrameField(isVersionField=true)
	public ByteField version = new ByteField(1);
	
	@TrameField
	public EnumField<SoundBound> soundBound = new EnumField<>(SoundBound.SOUNDS_1_16);

    public DataReadSoundConfig() {
        // Checking again when the version changes means that switching the version cannot keep a
        // bound the new version forbids.
        this.version.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                if (version.getValue().byteValue() == 0 && soundBound.getValue().ordinal() > SoundBound.DOOR_4.ordinal()) {
                    soundBound.setValue(SoundBound.DOOR_0);
                } else if (version.getValue().byteValue() == 1 && soundBound.getValue().ordinal() <= SoundBound.DOOR_4.ordinal()) {
                    soundBound.setValue(SoundBound.SOUNDS_1_16);
                }
            }
        });
        
        // This listener catches bounds that are set directly. Its own setValue calls fire it
        // again, so each replacement value must already meet the rule for that version, or the
        // calls would keep repeating.
        this.soundBound.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                if (version.getValue().byteValue() == 0 && soundBound.getValue().ordinal() > SoundBound.DOOR_4.ordinal()) {
                    soundBound.setValue(SoundBound.DOOR_0);
                } else if (version.getValue().byteValue() == 1 && soundBound.getValue().ordinal() <= SoundBound.DOOR_4.ordinal()) {
                    soundBound.setValue(SoundBound.SOUNDS_1_16);
                }
            }
        });
    }
}
