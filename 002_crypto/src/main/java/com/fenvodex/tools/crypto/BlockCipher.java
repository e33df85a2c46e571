package com.fenvodex.tools.crypto;

import java.security.GeneralSecurityException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Abstract class for the ciphers working on blocks of a fixed size, the work
 * being done by the JDK (algorithm in ECB mode, without padding)
 */
public abstract class BlockCipher extends Cipher {

    private int blockSize;
    private String algorithm;
    private SecretKeySpec secretKey;

    public BlockCipher(int keySize, int blockSize, String algorithm) {
        super(keySize);
        this.blockSize = blockSize;
        this.algorithm = algorithm;
    }

    /**
     * @return the blockSize
     */
    public int blockSize() {
        return blockSize;
    }

    @Override
    public void setKey(byte[] key) {
        // Only the key spec is built here. A key of the wrong length fails at the first encrypt or
        // decrypt.
        secretKey = new SecretKeySpec(key, algorithm);
    }

    /**
     * encrypts one block of clearText into cipherText
     */
    public void encrypt(byte[] clearText, int clearOff, byte[] cipherText, int cipherOff) {
        crypt(javax.crypto.Cipher.ENCRYPT_MODE, clearText, clearOff, cipherText, cipherOff);
    }

    /**
     * decrypts one block of cipherText into clearText
     */
    public void decrypt(byte[] cipherText, int cipherOff, byte[] clearText, int clearOff) {
        crypt(javax.crypto.Cipher.DECRYPT_MODE, cipherText, cipherOff, clearText, clearOff);
    }

    private void crypt(int mode, byte[] in, int inOff, byte[] out, int outOff) {
        try {
            // A new JDK cipher is built for each block, so no state carries from one block to the
            // next.
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(mode, secretKey);
            // Exactly blockSize bytes are read from inOff. in and out may be the same array at the
            // same offset, as Crypto uses them.
            cipher.doFinal(in, inOff, blockSize, out, outOff);
        } catch (GeneralSecurityException ex) {
            // Checked errors, such as an unknown algorithm or a bad key length, become unchecked
            // and appear at the first block.
            throw new IllegalStateException(ex);
        }
    }
}
