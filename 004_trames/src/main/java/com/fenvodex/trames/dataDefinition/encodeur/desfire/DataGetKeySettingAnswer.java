/*
 * Declares the answer to the get-key-settings request, type 0xC7: error codes and version, then
 * the settings bits, the application master key number and the access key. Settings and master key
 * are separate trame fields here, not one packed byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Contient les informations correspondant à l'application courant
 *
 */
@TrameMessageType(value = 0xC7, lastUpdate = "2011-05-02")
public class DataGetKeySettingAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;
    @TrameField
    public ByteField version;
    @TrameField
    public ByteField errorCodeDesFire;
    
    /**
     * Built without the width argument used in the change request.
     */
    @TrameField
    public BitsEnumField<EnumDesfireKeySettings> keySettings = new BitsEnumField<EnumDesfireKeySettings>(EnumDesfireKeySettings.class, 9L);
    @TrameField
    public ByteField masterKeyAppli = new ByteField(0, 4);
    @TrameField
    public ByteField accessKey;
}
