/*
 * Answer for IP modules that decodes all its fields in declaration order and uses fixed codes when
 * no result field can be read.
 */
package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Definition des données pour les modules IP
 *
 */
public class DataDefinitionModuleIPAnswer extends DataDefinitionAnswer {

    @Override
    public void setData(byte[] data) {
        // Unlike the base setData, this decodes every annotated field whatever the active version
        // or disabled list. Each field reads from the remaining bytes and the cursor moves by its
        // length; fields past the end of data keep their values.
        int bufferPos = 0;

        for (int i = 0; i < getFields().length; i++) {
            IFieldTrameType fieldObject = getField(getFields()[i]);

            // Si on des données pour le champs courant
            if (data.length - bufferPos > 0) {
                // Tableau temporaire de décodage à partir de l'index courant des données
                byte[] tempData = new byte[data.length - bufferPos];

                System.arraycopy(data, bufferPos, tempData, 0, tempData.length);

                fieldObject.fromBytes(tempData);
                bufferPos += fieldObject.length();
            }
        }

        setInformed(true);
    }

    @Override
    public byte getErrorCode() {
        if (!errorFieldName.isEmpty()) {
            try {
                IFieldTrameType field = getField(errorFieldName);
                return (Byte) field.getValue();
            } catch (Exception ex) {
                Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            }
        }

        // Used when the field is missing or unreadable: 1 once data is set, 20 before.
        if (isInformed()) {
            return 1;
        } else {
            return 20;
        }
    }
}
