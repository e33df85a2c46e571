/*
 * Handles an open/close dialog event from a device that carries DataOpenCloseDialog; getAckTrame
 * answers each event with a fresh, unfilled TrameOpenCloseDialogSrvAlarmAsk.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialog;

public class TrameOpenCloseDialogSrvAlarm extends AbstractTrameEventFromDevice<DataOpenCloseDialog> {
    public TrameOpenCloseDialogSrvAlarm() {
        super(new DataOpenCloseDialog());
    }

    @Override
    public AbstractTrame getAckTrame() {
        return new TrameOpenCloseDialogSrvAlarmAsk();
    }
}
