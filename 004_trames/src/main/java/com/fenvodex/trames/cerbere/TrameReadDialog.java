package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialog;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialogAnswer;

public class TrameReadDialog extends AbstractTrame<DataReadDialog, DataReadDialogAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadDialog() {
        super(new DataReadDialog(), new DataReadDialogAnswer());
    }

    /**
     * This constructor init the trame with the table to read
     * 
     * @param tbl the config table to read
     */
    public TrameReadDialog(DataReadDialog.Table tbl) {
        // Default construction runs first, so the table choice overrides the default request
        // value.
        this();
        
        getRequest().readTable.setValue(tbl);
    }
}
