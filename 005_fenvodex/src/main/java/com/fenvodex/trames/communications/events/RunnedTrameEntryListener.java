package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.TrameEntry;

import java.util.EventListener;

/**
 * Called after a trame is executed, with whether it succeeded.
 */
public interface RunnedTrameEntryListener extends EventListener {
    
    /**
     * Action lorsque la trame est executée.
     * @param trecp
     * @param success
     */
    public void runned(final TrameEntry trecp, boolean success);
}
