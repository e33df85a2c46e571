/*
 * Asks for the READ_CONF_DIAL_DEVICE table through a DataReadDialogTable request and reads the
 * reply into a DataReadConfigPIOAnswer. Nothing else is overridden from AbstractTrame.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadConfigPIOAnswer;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialog;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialogTable;

public class TrameReadConfigPIO extends AbstractTrame<DataReadDialogTable, DataReadConfigPIOAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadConfigPIO() {
        super(new DataReadDialogTable(DataReadDialog.Table.READ_CONF_DIAL_DEVICE), new DataReadConfigPIOAnswer());
    }
}
