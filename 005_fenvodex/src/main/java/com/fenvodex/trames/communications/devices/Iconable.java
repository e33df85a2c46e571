package com.fenvodex.trames.communications.devices;

import javax.swing.Icon;

/**
 * Implemented by objects that provide an icon for display.
 */
public interface Iconable {
    
    /**
     * Récuperation d'une icone pour l'affichage.
     * @return 
     */
    public Icon getIcon();
}
