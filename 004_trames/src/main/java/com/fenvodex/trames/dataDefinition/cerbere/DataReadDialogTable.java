/*
 * Request payload for message type 0x2902 holding a version byte, the dialog table to read and an
 * offset byte. The table selector is hidden from display and is fixed when the object is built,
 * with READ_CONF_DIAL_DEVICE as the default.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(value=0x2902)
public class DataReadDialogTable extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameField() @TrameFieldDisplay(visible=false)
    public EnumField<DataReadDialog.Table> readTable;
    @TrameField()
    public ByteField offset;
    
    /**
     * Wraps the chosen table in a fresh EnumField, so each request carries its own selector.
     */
    public DataReadDialogTable(DataReadDialog.Table idTable) {
        readTable = new EnumField<DataReadDialog.Table>(idTable);
    }
    
    public DataReadDialogTable() {
        this(DataReadDialog.Table.READ_CONF_DIAL_DEVICE);
    }
}
