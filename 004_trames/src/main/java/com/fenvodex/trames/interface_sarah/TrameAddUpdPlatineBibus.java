/*
 * Module IP frame sending a DataAddUpdPlatineBibus request but reading its reply as the
 * DataAddUpdPlatineAnswer also used by TrameAddUpdPlatine, so both share one answer layout.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdPlatineAnswer;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAddUpdPlatineBibus;

public class TrameAddUpdPlatineBibus extends AbstractTrameModuleIP<DataAddUpdPlatineBibus, DataAddUpdPlatineAnswer> {

    public TrameAddUpdPlatineBibus() {

        super(new DataAddUpdPlatineBibus(), new DataAddUpdPlatineAnswer());

    }
}
