package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.errors.TrameNotification;

import java.util.EventListener;

/**
 * Decides the action after a trame notification.
 */
public abstract class TrameNotificationListener implements EventListener {
    
    /**
     * Traitement de la notification de la trame non réalisé.
     * @param err
     * @return l'action à effectuer
     */
    public abstract EnumActionListener doCheckAction(TrameNotification err);
    
    /**
     * Traitement de la notification de la trame non réalisé.
     * @param err
     * @return l'action à effectuer
     */
    public final EnumActionListener checkAction(TrameNotification err) {
        // doCheckAction always runs, even when the result is overridden.
        EnumActionListener result = doCheckAction(err);
        // A must-stop notification forces STOP whatever the subclass returned.
        if(err.isMustStop()) {
            return EnumActionListener.STOP;
        }
        return result;
    }
}
