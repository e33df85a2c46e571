/*
 * Declares the message that writes data to a file, type 0xEA: version, file ID, offset, a length
 * and the data bytes. A listener on length resizes data, so the byte count sent always matches the
 * declared length.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Envoi d'une trame pour écrire une data Desfire dans le fichier donné
 *
 */
@TrameMessageType(value = 0xEA, lastUpdate = "2011-05-03")
public class DataWriteDataFileAccess extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameField
    public ByteField fileID;
    @TrameField
    public ByteField offset;
    @TrameField
    @TrameFieldDisplay( linkedField = "data" )
    public ShortField length = new ShortField(64) ;
    @TrameField
    public ArrayByteField data = new ArrayByteField( 64, true );

    public DataWriteDataFileAccess() {
        // Only changes to length resize data; the data field is not watched for changes.
        length.addChangeListener(new FieldTrameChangeListener() {
            
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Sets data to exactly length bytes; for example, setting length to 10 shrinks
                // data to 10 bytes.
                data.setLength(length.intValue());
            }
        });
    }


}
