package com.fenvodex.trames.communications.events;

import java.util.EventListener;

/**
 * Called after each rescan of the device list.
 */
public interface DevicesListUpdatedListener extends EventListener {
    
    /**
     * Traitement lors d'une mise à jours de la liste des périphériques.
     */
    public void updated();
}
