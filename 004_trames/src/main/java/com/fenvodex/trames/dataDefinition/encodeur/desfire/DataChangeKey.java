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
 * Permet de modifier une clef existant
 *
 */
@TrameMessageType(value = 0xCA,lastUpdate = "2011-05-24")
public class DataChangeKey extends AbstractDataDefinition {

    /**
     * Fields are serialized in declaration order.
     */
    @TrameField
    public ByteField version;
    /**
     * Clef à modifier
     */
    @TrameField
    public ByteField keyNum;
    /**
     * Version de la clef à modifier
     */
    @TrameField
    public ByteField keyVersion;
    /**
     * Drives the lengths of both newKey and oldKey, and of their padding.
     */
    @TrameFieldDisplay(linkedField = "newKey,oldKey")
    public EnumField<EnumDesfireCryptage> typeCrypt = new EnumField<EnumDesfireCryptage>(EnumDesfireCryptage.AES );
    /**
     * Nouvelle clef
     */
    @TrameField
    public ArrayByteField newKey = new ArrayByteField(16); // Longueur initiale pour AES
    /**
     * Padding after newKey. newKey plus rfu1 always totals 24 bytes.
     */
    @TrameField
    @TrameFieldDisplay( visible = false )
    public ArrayByteField rfu1 = new ArrayByteField(8);
    /**
     * Clef utilisé pour l'authentification lors de la modification
     */
    @TrameField
    public ByteField keyAuthentification;
    /**
     * Ancienne clef (si la clef à modifier est différente de la clef pour l'authentification)
     */
    @TrameField
    public ArrayByteField oldKey = new ArrayByteField(16);
    /**
     * Padding after oldKey. oldKey plus rfu2 always totals 24 bytes.
     */
    @TrameField
    @TrameFieldDisplay( visible = false )
    public ArrayByteField rfu2 = new ArrayByteField(8);
    
    /**
     * Resizes the two key slots together so that each key-plus-padding block stays 24 bytes
     * whatever the type.
     */
    public DataChangeKey() {
        // Adaptation de la longueur des clefs et de RFU en fonction du type de crypto utilisé
        typeCrypt.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Uses the field's current value. An unhandled type leaves all four lengths
                // unchanged.
                switch (typeCrypt.getValue()) {
                // DES: 8+16 per block. TDES and AES: 16+8. 3K3DES: 24+0. newKey and oldKey always
                // get the same length.
                case DES : 
                    newKey.setLength(8);
                    rfu1.setLength(8 * 2);
                    oldKey.setLength(8);
                    rfu2.setLength(8 * 2);
                    break;
                case TDES : 
                    newKey.setLength(16);
                    rfu1.setLength(8);
                    oldKey.setLength(16);
                    rfu2.setLength(8);
                    break;
                case TROISKTDES : 
                    newKey.setLength(16 + 8);
                    rfu1.setLength(0);
                    oldKey.setLength(16 + 8);
                    rfu2.setLength(0);
                    break;
                case AES : 
                    newKey.setLength(16);
                    rfu1.setLength(8);
                    oldKey.setLength(16);
                    rfu2.setLength(8);
                    break;
                }
            }
        });
    }

}
