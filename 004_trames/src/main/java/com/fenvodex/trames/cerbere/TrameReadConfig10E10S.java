/*
 * Requests the READ_CONF_DIAL_DEVICE table through a DataReadDialogTable and parses the reply as
 * DataReadConfig10E10SAnswer. TrameReadConfigB2F and TrameReadConfigPIO ask for the same table and
 * differ only in the answer type.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadConfig10E10SAnswer;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialog;
import com.fenvodex.trames.dataDefinition.cerbere.DataReadDialogTable;

public class TrameReadConfig10E10S extends AbstractTrame<DataReadDialogTable, DataReadConfig10E10SAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameReadConfig10E10S() {
        super(new DataReadDialogTable(DataReadDialog.Table.READ_CONF_DIAL_DEVICE), new DataReadConfig10E10SAnswer());
    }
}
