/*
 * Lets TrameEntryListenTo ask before sending an ack; any false answer means it is not sent.
 */
package com.fenvodex.trames.communications;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameEventFromDevice;

import java.util.EventListener;

public interface TrameEntryListenToAckListener extends EventListener {

	boolean ackTrame(AbstractTrameEventFromDevice te, AbstractTrame ack);

}
