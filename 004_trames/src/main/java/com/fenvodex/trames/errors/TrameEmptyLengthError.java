package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;

import java.text.MessageFormat;

/**
 * Description of TrameEmptyLengthError
 *
 */
public class TrameEmptyLengthError extends TrameLengthError {

    /**
     * Default constructor
     * @param trame
     * @param lengthExpected
     * @param length
     */
    public TrameEmptyLengthError(AbstractTrame trame, int lengthExpected, int length) {
        // Passes zeros to the parent; its message is overwritten on the next line anyway.
        super(trame, 0, 0);
        // Arguments go in the order received length, then expected length, matching the bundle
        // pattern's placeholders.
        setMessage(MessageFormat.format(BUNDLE.getString("error.lengthEmpty"), length, lengthExpected));
    }
}
