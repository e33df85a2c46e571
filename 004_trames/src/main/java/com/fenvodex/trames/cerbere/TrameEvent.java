package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.cerbere.DataEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Event pushed by the device, so the decoded answer also serves as the request.
 */
public class TrameEvent extends AbstractTrameEventFromDevice<DataEvent> {

    /**
     * This constructor init the trame with default values
     */
    public TrameEvent() {
        super(new DataEvent());
    }

    /**
     * This constructor build the trame with values
     *
     * @param data this parameter is an array of bytes
     * @throws Exception if a problem appears
     */
    public TrameEvent(byte[] data) throws Exception {
        this();
        // Decodes the raw bytes into the answer, and any parse failure propagates to the caller.
        setAnswerValuesFromTrame(data);
    }

    @Override
    public DataEvent getRequest() {
        return super.getAnswer();
    }

    /**
     * Tell if this event is valid
     * 
     * @return true if this event is valid
     */
    public boolean isValide() {
        return getAnswer().isValid();
    }

    @Override
    public AbstractTrame getAckTrame() {
        // No acknowledgement exists for this event, so callers must handle a null result.
        Logger.getLogger("trames").log(Level.FINER, "Not supported yet.");
        return null;
    }
}
