/*
 * Declares the answer listing the applications on the card, type 0xD3: an error code, a version
 * flagged as the version field, a second error code, a count and that many AIDs. A listener sizes
 * the AID array from the count, so each AID entry is read into an array that already has its final
 * length.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * Retourne la liste des applications existantes sur la carte, identifiées par leur codeAID
 */
@TrameMessageType(value = 0xD3, lastUpdate = "2011-05-30")
public class DataGetAppIDsAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;
    /**
     * The only field in this answer flagged isVersionField.
     */
    @TrameField( isVersionField = true )
    public ByteField version;
    @TrameField
    public ByteField errorCodeDesFire;

    /**
     * Nombre d'éléments de codeAID
     */
    @TrameField
    public ByteField nbAppli = new ByteField();
    /**
     * AIDs
     */
    @TrameField
    public ArrayField<HexaStringField> codeAID = new ArrayField<HexaStringField>( new HexaStringField(3) , 0);
    
    
    public DataGetAppIDsAnswer() {
        // The array starts empty; this listener resizes it once nbAppli receives its value.
        nbAppli.addChangeListener(new FieldTrameChangeListener() {
            
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Resizes to the count; for example, nbAppli 3 gives three 3-byte AIDs, 9 bytes in
                // all.
                codeAID.setLength(nbAppli.intValue());
            }
        });
    }
    
}
