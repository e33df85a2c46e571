/*
 * Acknowledgement frame for an uploaded input record, wrapping DataUploadInputRecordAsk;
 * TrameUploadInputRecord.getAckTrame fills its fields.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.moduleIP.DataUploadInputRecordAsk;

public class TrameUploadInputRecordAsk extends AbstractTrameAck<DataUploadInputRecordAsk> {

    public TrameUploadInputRecordAsk() {
        super(new DataUploadInputRecordAsk());
    }
}
