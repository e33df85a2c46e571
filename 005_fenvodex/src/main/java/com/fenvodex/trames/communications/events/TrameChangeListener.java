package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.TrameEntry;

import java.util.EventListener;

/**
 * Notified when a TrameEntry changes.
 */
public abstract class TrameChangeListener implements EventListener {
    /**
     * Traitement lors d'un changement d'une trame.
     * 
     * @param entry 
     */
    public abstract void changed(TrameEntry entry);
}
