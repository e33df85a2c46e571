package com.fenvodex.tools.crypto;

/**
 * Abstract class for all implementation of Cipher
 */
public abstract class Cipher extends CryptoUtils {

    /**
     * Zero means makeKey sizes the key to the length of the string passed in.
     */
    public int keySize;

    /**
     * @return the keySize
     */
    public int keySize() {
        return keySize;
    }

    public Cipher(int keySize) {
        this.keySize = keySize;
    }

    /**
     * sets the secret key with an array of bytes
     *
     * @param key
     */
    abstract public void setKey(byte[] key);

    /**
     * sets the secret key with a string
     *
     * @param key
     */
    public void setKey(String key) {
        setKey(makeKey(key));
    }

    /**
     * create array of bytes key with a string and zeroes
     *
     * @param key
     */
    public byte[] makeKey(String key) {
        byte[] bKey;

        // we create an array of keySize bytes (or of the key length when keySize is 0), initialized with zeroes
        if (keySize == 0) {
            bKey = new byte[key.length()];
        } else {
            bKey = new byte[keySize];
        }
        for (int i = 0; i < bKey.length; i++) {
            bKey[i] = 0;
        }

        // xor each char of the key String into bKey[], wrapping around its length
        for (int i = 0, j = 0; i < key.length(); i++, j = (j + 1) % bKey.length) {
            bKey[j] ^= (byte) key.charAt(i);
        }
        return bKey;
    }
}
