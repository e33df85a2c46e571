/*
 * Callback given the TrameEntryPooling itself when its state changes, so the listener can query it
 * directly.
 */
package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.TrameEntryPooling;

import java.util.EventListener;

public interface TrameEntryPoolingChangeStateListener extends EventListener {
    
    /**
     * Changement d'état.
     * @param pooling 
     */
    void change(TrameEntryPooling pooling);
}
