/*
 * Touch-screen acknowledgement for the date-time frame, keeping moduleIP behaviour but using code
 * 0x2e81 for both message and answer.
 */
package com.fenvodex.trames.touch_screen;

public class TrameGetDateTimeAsk extends com.fenvodex.trames.moduleIP.TrameGetDateTimeAsk {


    @Override
    public short getMessageType() {
        return 0x2e81;
    }
    @Override
    public short getMessageTypeAnswer() {
        return 0x2e81;
    }
}
