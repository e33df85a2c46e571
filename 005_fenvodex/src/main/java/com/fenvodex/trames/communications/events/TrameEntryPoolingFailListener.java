package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.communications.TrameEntryPooling;

import java.util.EventListener;

/**
 * Asked whether the pooling may stop after a failure; returning false forbids it.
 */
public interface TrameEntryPoolingFailListener  extends EventListener {
    
    /**
     * Permet d'interdire l'arrêt du pooling.
     * @param pooling
     * @return vrai si l'on peut arrêter le pooling.
     */
    boolean canStop(TrameEntryPooling pooling);
}
