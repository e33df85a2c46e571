package com.fenvodex.tools.crypto;

/**
 * AES cipher: key of 16 bytes, blocks of 16 bytes
 */
public class AesCipher extends BlockCipher {

    public AesCipher(String key) {
        // 16-byte key and 16-byte block, so this is AES-128.
        super(16, 16, "AES");
        setKey(key);
    }
}
