/*
 * Reuses the moduleIP search-device frame, its data and its timeout, and changes only the request
 * and answer message types.
 */
package com.fenvodex.trames.module_ipervoice;

public class TrameSearchDevice extends com.fenvodex.trames.moduleIP.TrameSearchDevice {

    @Override
    public short getMessageType() {
        return 0x3BCC;
    }

    @Override
    public short getMessageTypeAnswer() {
        return 0x3BCD;
    }
}
