package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.moduleIP.DataUploadInputRecord;
import com.fenvodex.trames.dataDefinition.moduleIP.DataUploadInputRecordAsk;

/**
 * Event sent by the device with an input record; the ack echoes identifying fields so the device
 * can match it.
 */
public class TrameUploadInputRecord extends AbstractTrameEventFromDevice<DataUploadInputRecord> {

    public TrameUploadInputRecord() {
        super(new DataUploadInputRecord());
    }

    @Override
    public AbstractTrame getAckTrame() {
        // The record's mac is copied as text into macprod, and inputId, trameNum and nbTrame are
        // copied as they are.
        final TrameUploadInputRecordAsk trm = new TrameUploadInputRecordAsk();
        ((DataUploadInputRecordAsk) trm.getRequest()).errorCode.setValue(1);
        ((DataUploadInputRecordAsk) trm.getRequest()).macprod.setValue(((DataUploadInputRecord) getRequest()).mac.toString());
        ((DataUploadInputRecordAsk) trm.getRequest()).inputId.setValue(((DataUploadInputRecord) getRequest()).inputId.getValue());
        ((DataUploadInputRecordAsk) trm.getRequest()).trameNum.setValue(((DataUploadInputRecord) getRequest()).trameNum.getValue());
        ((DataUploadInputRecordAsk) trm.getRequest()).nbTrame.setValue(((DataUploadInputRecord) getRequest()).nbTrame.getValue());
        return trm;
    }
}
