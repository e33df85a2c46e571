/*
 * Declares the change-key-settings message, type 0xC8. The settings bits and the application
 * master key number are edited as two display fields but sent as one packed byte. A single
 * listener, shared by both display fields, rebuilds that byte whenever either one changes.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * Modification des key settings
 */
@TrameMessageType(value = 0xC8, lastUpdate = "2011-05-02")
public class DataChangeKeySetting extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameFieldDisplay
    public BitsEnumField<EnumDesfireKeySettings> keySettings = new BitsEnumField<EnumDesfireKeySettings>(
            EnumDesfireKeySettings.class, 9L, 4);
    @TrameFieldDisplay
    public ByteField masterKeyAppli = new ByteField(0, 4);
    /**
     * Champs keySettingMasterKeyAppli (regroupe keySettings et masterKeyAppli)
     */
    @TrameField
    @TrameFieldDisplay( visible = false )
    public ByteField keySettingMasterKeyAppli = new ByteField(0xB);
    @TrameField
    public ByteField accessKey = new ByteField();

    public DataChangeKeySetting() {
        FieldTrameChangeListener listener = new FieldTrameChangeListener() {
            
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Settings go in the low bits and the key number is shifted into the high nibble;
                // for example, settings 0x9 and key 2 give 0x9 + 0x20 = 0x29. The addition acts as
                // an OR only while keySettings stays below 16.
                keySettingMasterKeyAppli.setValue(keySettings.getValue().intValue() + (masterKeyAppli.getValue().intValue() << 4)); 
            }
        };
        keySettings.addChangeListener(listener);
        masterKeyAppli.addChangeListener(listener);
        // Runs once now so the packed byte reflects the initial display values.
        listener.change(null, null, null);
    }
}
