/*
 * Asks for the READ_CONF_DIAL_DEVICE table through a DataReadDialogTable request and reads the
 * reply into a DataReadConfigB2FAnswer. Nothing else is overridden from AbstractTrame.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadConfigB2FAnswer;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialog;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialogTable;

public class TrameReadConfigB2F extends AbstractTrame<DataReadDialogTable, DataReadConfigB2FAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadConfigB2F() {
        super(new DataReadDialogTable(DataReadDialog.Table.READ_CONF_DIAL_DEVICE), new DataReadConfigB2FAnswer());
    }
}
