/*
 * Declares the fields of the authentication message, type 0xC2: version, crypto type, key number,
 * key bytes and a hidden reserved block. The constructor links the key and reserved lengths to the
 * crypto type, so that key plus rfu always spans 24 bytes whichever type is chosen.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * Authentification (type de crypto, clef et numero de la clef)
 *
 */
@TrameMessageType(value = 0xC2, lastUpdate = "2011-05-25")
public class DataAuthenticate extends AbstractDataDefinition {
    @TrameField
    public ByteField version;
    @TrameField
    @TrameFieldDisplay( linkedField = "key" )
    public EnumField<EnumDesfireCryptage> typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES);
    @TrameField
    public ByteField keyNum;
    /**
     * Starts at 16 bytes to match the AES default of typeCrypt, because the constructor only
     * registers the listener below and does not call it.
     */
    @TrameField
    public ArrayByteField key = new ArrayByteField(16); // Longueur initiale pour AES
    /**
     * Hidden padding whose length fills what the key leaves of the 24 bytes.
     */
    @TrameField
    @TrameFieldDisplay( visible = false )
    public ArrayByteField rfu = new ArrayByteField(8);
    
    public DataAuthenticate() {
        // Adaptation de la longueur de la clef et de RFU en fonction du type de crypto utilisé
        typeCrypt.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Reads the field's current value rather than newValue. Each case keeps key plus
                // rfu at 24 bytes; for example, DES gives 8 + 16.
                switch (typeCrypt.getValue()) {
                case DES : 
                    key.setLength(8);
                    rfu.setLength(8 * 2);
                    break;
                case TDES : 
                    key.setLength(16);
                    rfu.setLength(8);
                    break;
                // A three-key triple DES key takes all 24 bytes, so no padding is left and rfu
                // drops to 0.
                case TROISKTDES : 
                    key.setLength(16 + 8);
                    rfu.setLength(0);
                    break;
                case AES : 
                    key.setLength(16);
                    rfu.setLength(8);
                    break;
                }
            }
        });
    }
}
