package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.AbstractTrame;

/**
 * Receiver listener for alert messages; the constructors only set the message type to match.
 */
public abstract class AlertReceiverListener extends ReceiverListener {

    /**
     * Construction de l'événement avec un messageType en paramètre.
     * @param messageType 
     */
    public AlertReceiverListener(short messageType) {
        super(messageType);
    }
    
    /**
     * Construction de l'événement avec à chaque reception de n'importe quel message.
     */
    public AlertReceiverListener() {
        // -1 matches any message type.
        super((short)-1);
    }

    /**
     * Constuction de l'événement avec une trame de message déjà construite.
     * @param trame 
     */
    public AlertReceiverListener(AbstractTrame trame) {
        super(trame);
    }
}
