/*
 * Models an upload-input-record message sent by a device and carrying DataUploadInputRecord, and
 * builds the TrameUploadInputRecordAsk acknowledgement that answers it.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.moduleIP.DataUploadInputRecord;

public class TrameUploadInputRecord extends AbstractTrameEventFromDevice<DataUploadInputRecord> {

    public TrameUploadInputRecord() {
        super(new DataUploadInputRecord());
    }

    /**
     * Builds a new acknowledgement on each call, sets its errorCode to 1, and copies mac as text
     * into macprod, along with inputId, trameNum and nbTrame, from this frame's request. The reply
     * therefore names the same record piece. Values are read at call time, so call this only after
     * the request has been filled.
     */
    @Override
    public AbstractTrame getAckTrame() {
        final TrameUploadInputRecordAsk trm = new TrameUploadInputRecordAsk();
        trm.getRequest().errorCode.setValue(1);
        trm.getRequest().macprod.setValue(getRequest().mac.toString());
        trm.getRequest().inputId.setValue(getRequest().inputId.getValue());
        trm.getRequest().trameNum.setValue(getRequest().trameNum.getValue());
        trm.getRequest().nbTrame.setValue(getRequest().nbTrame.getValue());
        return trm;
    }
}
