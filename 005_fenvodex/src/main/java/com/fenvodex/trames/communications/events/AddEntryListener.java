package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.TrameEntry;

import java.util.EventListener;

/**
 * Notified when a new TrameEntry is added.
 */
public abstract class AddEntryListener implements EventListener {
    
    /**
     * Traitement lors d'une ajout d'une nouvelle trame.
     */
    public abstract void added(TrameEntry entry);
}
