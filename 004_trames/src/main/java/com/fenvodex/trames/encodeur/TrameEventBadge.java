/*
 * Represents a badge event that a device sends on its own, with its payload held in a DataBadge.
 * It adds message type 0x2A20 to the types the parent already accepts.
 */
package com.fenvodex.trames.encodeur;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;
import com.fenvodex.trames.dataDefinition.encodeur.DataBadge;

/**
 * Description of TrameEventBadge
 *
 */
public class TrameEventBadge extends AbstractTrameEventFromDevice<DataBadge> {

    /**
	 * Default constructor
	 */
    public TrameEventBadge() {
        super(new DataBadge());
    }

    /*
     * (non-Javadoc)
     * @see com.fenvodex.trames.AbstractTrame#getAckTrame()
     */
    @Override
    public AbstractTrame<?, ?> getAckTrame() {
        // No acknowledgement frame is supplied for this event.
        return null;
    }

    @Override
    protected boolean checkMessageType(short msgType) {
        // 0x2A20 is accepted here; any other type is left to the parent's check.
        return msgType == 0x2A20 || super.checkMessageType(msgType);
    }

}
