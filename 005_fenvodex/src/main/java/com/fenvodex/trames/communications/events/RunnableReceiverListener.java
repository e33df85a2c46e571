package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.AbstractTrame;

/**
 * Lets a receiver listener be handed to a thread or executor; its final run() applies the filters
 * before doRun. T is the type of the trame received.
 */
public abstract class RunnableReceiverListener<T extends AbstractTrame> extends ReceiverListener implements Runnable {

    /**
     * Construction de l'événement avec un messageType en paramètre.
     * @param messageType 
     */
    public RunnableReceiverListener(short messageType) {
        super(messageType);
    }
    
    /**
     * Construction de l'événement avec à chaque reception de n'importe quel message.
     */
    public RunnableReceiverListener() {
        this((short)-1);
    }

    /**
     * Constuction de l'événement avec une trame de message déjà construite.
     * @param trame 
     */
    public RunnableReceiverListener(AbstractTrame trame) {
        // Uses the answer type of the trame; trame must not be null.
        this(trame.getMessageTypeAnswer());
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized T getTrame() {
        return (T) super.getTrame();
    }
}
