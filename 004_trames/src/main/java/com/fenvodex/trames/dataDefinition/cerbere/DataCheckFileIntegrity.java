/*
 * Describes the file-integrity check request, message type 10528: a version byte, the location of
 * the files, a file count and a list of 12-character filenames. The constructor links the filename
 * array to the count, so the array is resized each time fileNumber changes.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(10528)
public class DataCheckFileIntegrity extends AbstractDataDefinition {

    /** Version de la trame. */
    @TrameField
    public ByteField version = new ByteField(0);

    /**
     * Location of the files to check; defaults to RAM.
     */
    @TrameField
    public EnumField<FileLocation> fileLocation = new EnumField<>(FileLocation.RAM);

    /**
     * Number of files
     */
    @TrameFieldDisplay(linkedField="filenames")
    @TrameField
    public ByteField fileNumber = new ByteField(1);

    @TrameField
    public ArrayField<StringField> filenames = new ArrayField<>(new StringField(12), 1);

    public DataCheckFileIntegrity() {
        this.filenames.setDynLength(false);

        // Resizes filenames whenever the count changes; setting fileNumber to 3 gives three
        // 12-character name slots, so set the count before filling the names.
        this.fileNumber.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                filenames.setLength(fileNumber.getValue().byteValue());
            }
        });
    }

    /**
     * The two storage locations a check request can target.
     */
    public static enum FileLocation {
        RAM,
        BDD_FLASH
    }
}
