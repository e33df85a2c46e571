/*
 * Keeps the PIO system event ack but reports its own message type code.
 */
package com.fenvodex.trames.i10e10s;

public class TrameSystemEventAck extends com.fenvodex.trames.PIO.TrameSystemEventAck {

    @Override
    public short getMessageType() {
        return (short) 0x1784;
    }

}
