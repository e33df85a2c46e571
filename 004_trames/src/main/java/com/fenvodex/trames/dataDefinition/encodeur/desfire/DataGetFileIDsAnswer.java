/*
 * Declares the answer listing file identifiers, type 0xDF: two error codes, a version flagged as
 * the version field, a count and that many one-byte file IDs. The array's length follows the count
 * through a change listener.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

/**
 * Liste des identifiants de fichiers
 */
@TrameMessageType(value = 0xDF, lastUpdate = "2011-05-02")
public class DataGetFileIDsAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;
    @TrameField(isVersionField = true)
    public ByteField version;
    @TrameField
    public ByteField errorCodeDesFire;
    
    @TrameField
    public ByteField nbFile = new ByteField();
    @TrameField
    public ArrayField<ByteField> fileID = new ArrayField<ByteField>(new ByteField() , 0);

    public DataGetFileIDsAnswer() {
        // The fileID array is created empty, so its size comes only from this listener.
        nbFile.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Resizes to the count; for example, nbFile 5 makes fileID hold five one-byte IDs.
                fileID.setLength(nbFile.intValue());
            }
        });
        
    }
}
