/*
 * Module IP frame that sends a DataAlarmCentrale request and expects a DataAlarmCentraleAnswer
 * reply, each instance holding its own freshly built pair.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAlarmCentrale;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataAlarmCentraleAnswer;

public class TrameAlarmCentrale extends AbstractTrameModuleIP<DataAlarmCentrale,DataAlarmCentraleAnswer> {

    public TrameAlarmCentrale() {
        super(new DataAlarmCentrale(), new DataAlarmCentraleAnswer());
    }
}
