package com.fenvodex.trames.communications.events;

/**
 * Action returned by a notification listener to steer the running program.
 */
public enum EnumActionListener {
    /**
     * Arrêt du programme.
     */
    STOP,
    
    /**
     * Continuer tel qu'il est le programme.
     */
    CONTINUE, 
    
    /**
     * Redémarrage du programme depuis le début.
     */
    RESTART;
}
