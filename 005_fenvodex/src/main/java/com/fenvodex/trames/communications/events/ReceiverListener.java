package com.fenvodex.trames.communications.events;

import com.fenvodex.trames.AbstractTrame;

import java.util.EventListener;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs doRun only when enabled, a trame is set and its answer type matches.
 */
public abstract class ReceiverListener implements EventListener {

    /**
     * -1 is the wildcard for any answer type; not synchronized, unlike enabled and trame.
     */
    private short messageType;
    private boolean enabled;

    private AbstractTrame trame;

    /**
     * Construction de l'événement avec un messageType en paramètre.
     * @param messageType
     */
    public ReceiverListener(short messageType) {
        this.messageType = messageType;
        this.enabled = true;
    }
    
    /**
     * Construction de l'événement avec à chaque reception de n'importe quel message.
     */
    public ReceiverListener() {
        this((short)-1);
    }

    /**
     * Constuction de l'événement avec une trame de message déjà construite.
     * @param trame 
     */
    public ReceiverListener(AbstractTrame trame) {
        // Matches on the answer type of the given trame, not its request type; trame must not be
        // null.
        this(trame.getMessageTypeAnswer());
    }

    /**
     * Teste la compatibilité avec le messageType.
     * @param trame - Trame de reception
     * @return 
     */
    public boolean isCompatible(AbstractTrame trame) {
        // Compared to the answer type of the received trame.
        return getMessageType() == -1 || trame.getMessageTypeAnswer() == getMessageType();
    }

    /**
     * Teste si l'événement est actif.
     * @return vrai si l'événement est actif
     */
    public synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Activation / désactivation de l'évenement.
     * @param enabled 
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public short getMessageType() {
        return messageType;
    }

    /**
     * Modification du messageType de reception de la trame.
     * -1 est la valeur par defaut est signifi any messageType.
     * @param messageType
     */
    public void setMessageType(short messageType) {
        Logger.getLogger("tramesComm").log(Level.FINEST, "setMessageType:" + messageType);
        this.messageType = messageType;
    }

    public synchronized AbstractTrame getTrame() {
        return trame;
    }

    public synchronized void setTrame(AbstractTrame trame) {
        this.trame = trame;
    }

    public final void run() {
        // Each getter takes the lock separately, so the trame can change between the null check
        // and isCompatible.
        if(isEnabled() && getTrame() != null && isCompatible(getTrame())) {
            doRun();
        }
    }

    /**
     * Méthode appelé si la trame de reception correspond au message recu.
     */
    protected abstract void doRun();
}
