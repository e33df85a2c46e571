/*
 * Keeps the PIO LED mode frame as it is, changing only its request and answer message type codes.
 */
package com.fenvodex.trames.i10e10s;

public class TrameSetLedsMode extends com.fenvodex.trames.PIO.TrameSetLedsMode {

    @Override
    public short getMessageType() {
        return (short) 0x1786;
    }

    @Override
    public short getMessageTypeAnswer() {
        return (short) 0x1787;
    }

}
