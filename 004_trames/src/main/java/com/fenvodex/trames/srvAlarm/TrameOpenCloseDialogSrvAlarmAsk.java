/*
 * Acknowledgement for the open/close dialog event that wraps DataOpenCloseDialogAnswer;
 * awaitedAnswer returns false, so no answer is awaited after it is sent.
 */
package com.fenvodex.trames.srvAlarm;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;

public class TrameOpenCloseDialogSrvAlarmAsk extends AbstractTrameAck<DataOpenCloseDialogAnswer> {
    public TrameOpenCloseDialogSrvAlarmAsk() {
        super(new DataOpenCloseDialogAnswer());
    }

    @Override
    public boolean awaitedAnswer() {
        return false;
    }
}
