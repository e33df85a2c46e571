package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

/**
 * Ajout d'une nouvelle application
 * 
 * CodeAID : identification de l'application, codée sur 3 octets
 * 
 * TypeCrypt : Type de crypto de la future application
 */
@TrameMessageType(value = 0xD6, lastUpdate = "2011-05-30")
public class DataCreateAppli extends AbstractDataDefinition {

    /**
     * Fields are written in declaration order.
     */
    @TrameField
    public ByteField version;
    /**
     * AID on 3 bytes, given as a hex string.
     */
    @TrameField
    public HexaStringField codeAID = new HexaStringField(3, false);
    @TrameField
    public EnumField<EnumDesfireCryptage> typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES );
    /**
     * Equivent a keySet
     */
    @TrameField
    public ByteField nbKey = new ByteField(0xE );
    /**
     * Clef pour authentification du changement
     */
    @TrameField
    public ByteField accessKey;
    /**
     * keySettings flags, defaulting to 11, on 4 bits.
     */
    @TrameField
    public BitsEnumField<EnumDesfireKeySettings> keySettings = new BitsEnumField<EnumDesfireKeySettings>(EnumDesfireKeySettings.class, 11L, 4);
}
