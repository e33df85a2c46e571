/*
 * Simulation frame that pairs DataEventAlarm as the request with DataEventAlarmAsk as the answer,
 * extending AbstractTrame directly rather than an event or module base.
 */
package com.fenvodex.trames.moduleIP.simulation;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.moduleIP.DataEventAlarm;
import com.fenvodex.trames.dataDefinition.moduleIP.DataEventAlarmAsk;

public class TrameSimulEventAlarm extends AbstractTrame<DataEventAlarm, DataEventAlarmAsk> {

    public TrameSimulEventAlarm() {
        super(new DataEventAlarm(), new DataEventAlarmAsk());
    }

}
