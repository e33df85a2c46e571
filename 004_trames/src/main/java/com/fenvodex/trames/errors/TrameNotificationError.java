package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;

/**
 * Description of TrameNotificationError
 *
 */
public class TrameNotificationError extends TrameNotification {

    /**
     * Description of TrameNotificationError
     * @param trame
     */
    public TrameNotificationError(AbstractTrame trame) {
        // Always stops; subclasses set the real message afterwards through setMessage.
        super(trame, "", true);
    }

    /**
     * Default constructor
     * @param message of notification
     * @param mustStop the action must be stoped
     */
    public TrameNotificationError(AbstractTrame trame, String message, Boolean mustStop) {
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        super(trame, message, mustStop);
    }

    /**
     * Default constructor
     * @param message of notification
     */
    public TrameNotificationError(AbstractTrame trame, String message) {
        super(trame, message, true);
    }
}
