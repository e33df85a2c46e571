/*
 * Reuses the moduleIP date-time frame for the touch screen, overriding only its message codes and
 * the acknowledgement frame it builds.
 */
package com.fenvodex.trames.touch_screen;

import com.fenvodex.trames.AbstractTrame;

public class TrameGetDateTime extends com.fenvodex.trames.moduleIP.TrameGetDateTime {

    /**
     * Request and answer share 0x2e80, one below the acknowledgement's 0x2e81.
     */
    @Override
    public short getMessageType() {
        return 0x2e80;
    }
    @Override
    public short getMessageTypeAnswer() {
        return 0x2e80;
    }
    
    @Override
    public AbstractTrame getAckTrame() {
        return new TrameGetDateTimeAsk();
    }
}
