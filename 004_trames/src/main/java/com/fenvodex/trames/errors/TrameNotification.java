package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;

import java.util.ResourceBundle;

/**
 * Description of TrameNotification
 *
 */
public class TrameNotification {

    /**
     * Empty string rather than null when built by the no-argument constructor.
     */
    private String message;
    private boolean mustStop;
    private AbstractTrame trame;

    /**
     * Messages
     */
    protected static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/fenvodex/trames/errors/TrameErrors");

    /**
     * Default constructor
     * @param message
     * @param mustStop true if the trame must stop on errors
     */
    public TrameNotification(AbstractTrame trame, String message, boolean mustStop) {
        // The trame may be null, as the no-argument constructor passes null.
        this.message = message;
        this.mustStop = mustStop;
        this.trame = trame;
    }

    /**
     * Default constructor with stop on error
     * @param message
     */
    public TrameNotification(AbstractTrame trame, String message) {
        // Stop on error is the default when no flag is given.
        this(trame, message, true);
    }

    /**
     * Default constructor
     */
    public TrameNotification() {
        // No origin trame, empty message, and stopping by default.
        this(null, "", true);
    }

    /*
     * (non-JavaDoc)
     * @see java.lang.Object#toString() 
     */
    @Override
    public String toString() {
        return message;
    }

    /**
     * Changes message
     * @param message 
     */
    protected void setMessage(String message) {
        // Subclasses call this after super to replace the message built from the bundle.
        this.message = message;
    }

    /**
     * To know if the trame must stop
     * @return the mustStop
     */
    public boolean isMustStop() {
        return mustStop;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the trame that generate this error
     * @return 
     */
    public AbstractTrame getTrame() {
        return trame;
    }
}
