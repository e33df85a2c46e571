package com.fenvodex.tools.crypto;

/**
 * Triple DES cipher: key of 16 bytes used as K1 K2 K1, blocks of 8 bytes
 */
public class Des3Cipher extends BlockCipher {

    public Des3Cipher(String key) {
        super(16, 8, "DESede");
        setKey(key);
    }

    @Override
    public void setKey(byte[] key) {
        // Builds a 24-byte K1 K2 K1 key: bytes 0 to 15, then bytes 0 to 7 again as the third key.
        byte[] key3 = new byte[24];
        System.arraycopy(key, 0, key3, 0, 16);
        System.arraycopy(key, 0, key3, 16, 8);
        super.setKey(key3);
    }
}
