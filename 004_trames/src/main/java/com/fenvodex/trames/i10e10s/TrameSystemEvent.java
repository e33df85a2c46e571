/*
 * Adapts the PIO system event with its own message code, used for both request and answer, and
 * builds a new TrameSystemEventAck echoing the received error code.
 */
package com.fenvodex.trames.i10e10s;

import com.fenvodex.trames.AbstractTrame;

public class TrameSystemEvent extends com.fenvodex.trames.PIO.TrameSystemEvent {

    @Override
    public short getMessageType() {
        return (short) 0x1785;
    }

    @Override
    public short getMessageTypeAnswer() {
        return (short) 0x1785;
    }

    @Override
    public AbstractTrame getAckTrame() {
        TrameSystemEventAck trm = new TrameSystemEventAck();

        trm.getRequest().errorCode.setValue(getRequest().errorCode.getValue());

        return trm;
    }

}
