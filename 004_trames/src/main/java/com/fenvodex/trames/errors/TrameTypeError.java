package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;

import java.text.MessageFormat;

/**
 * Message type error on the trame
 *
 */
public class TrameTypeError extends TrameNotificationError {

    /**
     * Message type error
     * @param trame error
     * @param typeExpected message type expected
     * @param type message type received
     */
    public TrameTypeError(AbstractTrame trame, int typeExpected, int type) {
        super(trame);
        // Received type is argument 0 and expected is argument 1; for example 42 is shown as 0x2a.
        setMessage(MessageFormat.format(BUNDLE.getString("error.messageType"), "0x" + Integer.toHexString(type), "0x" + Integer.toHexString(typeExpected)));
    }
}
