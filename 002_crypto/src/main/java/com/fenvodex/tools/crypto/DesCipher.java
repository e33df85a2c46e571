package com.fenvodex.tools.crypto;

/**
 * DES cipher: key of 8 bytes, blocks of 8 bytes
 */
public class DesCipher extends BlockCipher {

    public DesCipher(String key) {
        // 8-byte key and 8-byte block, as single DES requires.
        super(8, 8, "DES");
        setKey(key);
    }
}
