/*
 * Represents a DataMessageEvent coming from the device. getAckTrame builds the matching
 * TrameMessageEventAsk acknowledgement, and toString shows the request data.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.cerbere.DataMessageEvent;
import com.fenvodex.trames.dataDefinition.cerbere.DataMessageEventAsk;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameMessageEvent extends AbstractTrameEventFromDevice<DataMessageEvent> {

    /**
     * This constructor init the trame with default values
     */
    public TrameMessageEvent() {
        super(new DataMessageEvent());
    }

    /**
     * Copies idN1 from this event's request into a new TrameMessageEventAsk so that the
     * acknowledgement refers to the same message. Any exception is logged at SEVERE, and the
     * method then returns null.
     */
    @Override
    public AbstractTrame getAckTrame() {
        TrameMessageEventAsk trm = new TrameMessageEventAsk();

        try {
            trm.getRequest().idN1 = getRequest().idN1;

            return trm;
        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Text comes entirely from the request's own toString.
     */
    @Override
    public String toString() {
        return getRequest().toString();
    }
}
