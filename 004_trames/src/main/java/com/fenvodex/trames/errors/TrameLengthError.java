package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;

import java.text.MessageFormat;

/**
 * Description of TrameLengthError
 *
 */
public class TrameLengthError extends TrameNotificationError {

    /**
     * Default constructor
     * @param trame 
     * @param lengthExpected
     * @param length
     */
    public TrameLengthError(AbstractTrame trame, int lengthExpected, int length) {
        super(trame);
        // Received length is argument 0, expected length is argument 1.
        setMessage(MessageFormat.format(BUNDLE.getString("error.length"), length, lengthExpected));
    }
}
