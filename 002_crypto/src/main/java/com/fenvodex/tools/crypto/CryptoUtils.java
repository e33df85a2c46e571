package com.fenvodex.tools.crypto;

/**
 * Base class of all the ciphers
 */
public abstract class CryptoUtils {

    /**
     * Nothing to set up, since the class has no fields.
     */
    public CryptoUtils() {
    }
}
