package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrameAck;
import com.fenvodex.trames.dataDefinition.cerbere.DataMessageEventAsk;

/**
 * Ack sent back for a TrameMessageEvent and filled in by its getAckTrame.
 */
public class TrameMessageEventAsk extends AbstractTrameAck<DataMessageEventAsk> {

    /**
     * This constructor init the trame with default values
     */
    public TrameMessageEventAsk() {
        super(new DataMessageEventAsk());
    }
}
