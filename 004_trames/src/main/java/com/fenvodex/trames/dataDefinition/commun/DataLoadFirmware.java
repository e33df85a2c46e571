/*
 * Firmware load message, message type 0xff8a. The internal offset, offset, byte count and data are
 * frame fields hidden from display. idApplication, default 255, and fileName, size 2000 and edited
 * with the named editor class, are display-only and are not marked as frame fields.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(0xff8a)
public class DataLoadFirmware extends AbstractDataDefinition {

    @TrameField
    @TrameFieldDisplay(visible = false)
    public ShortField offsetInterne;
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ShortField offset;
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ShortField nbreOctets;
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteBufferField data;
    @TrameFieldDisplay
    public ByteField idApplication;
    @TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.FileNameFieldEditor")
    public StringField fileName;

    public DataLoadFirmware() {
        this.idApplication = new ByteField(255);
        this.fileName = new StringField(2000);
    }
}
