/*
 * Simulation frame that pairs DataGetDateTime as the request with DataGetDateTimeAsk as the
 * answer, extending AbstractTrame directly rather than an event or module base.
 */
package com.fenvodex.trames.moduleIP.simulation;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.moduleIP.DataGetDateTime;
import com.fenvodex.trames.dataDefinition.moduleIP.DataGetDateTimeAsk;

public class TrameSimulGetDateTime extends AbstractTrame<DataGetDateTime, DataGetDateTimeAsk> {


    public TrameSimulGetDateTime() {
        super(new DataGetDateTime(), new DataGetDateTimeAsk());
    }

}
