/*
 * Declares the fields of the change-card-master-key message, type 0xCE: version, crypto type, new
 * key bytes and a hidden reserved block. The key number field of the authentication message is
 * absent. A listener on the crypto type resizes key and rfu so that together they always span 24
 * bytes.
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
 * Permet de changer la clef maitre de la carte
 *
 */
@TrameMessageType(value = 0xCE, lastUpdate = "2011-05-25")
public class DataChangeCardMasterKey extends AbstractDataDefinition {
    @TrameField
    public ByteField version;
    @TrameField
    @TrameFieldDisplay( linkedField = "key" )
    public EnumField<EnumDesfireCryptage> typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES);
    /**
     * Sized for the AES default, because the listener is not run at construction.
     */
    @TrameField
    public ArrayByteField key = new ArrayByteField(16); // Longueur initiale pour AES
    /**
     * Hidden padding that makes up the rest of the 24 bytes.
     */
    @TrameField
    @TrameFieldDisplay( visible = false )
    public ArrayByteField rfu = new ArrayByteField(8);
    
    public DataChangeCardMasterKey() {
        // Adaptation de la longueur de la clef et de RFU en fonction du type de crypto utilisé
        typeCrypt.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Each case keeps key plus rfu at 24 bytes; for example, TDES gives 16 + 8.
                switch (typeCrypt.getValue()) {
                case DES : 
                    key.setLength(8);
                    rfu.setLength(8 * 2);
                    break;
                case TDES : 
                    key.setLength(16);
                    rfu.setLength(8);
                    break;
                // A three-key triple DES key uses all 24 bytes, so rfu becomes empty.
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
