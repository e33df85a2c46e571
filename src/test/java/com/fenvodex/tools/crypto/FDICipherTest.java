/*
 * Checks that credentials written by FDICipher in each of its modes read back unchanged through a
 * cipher built without a mode. It also checks that the DES, triple-DES and AES block ciphers each
 * change a 16-byte block and decrypt it back.
 */
package com.fenvodex.tools.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenvodex.tools.crypto.FDICipher.ModeCryptes;
import org.junit.Test;

public class FDICipherTest {

    @Test
    public void credentialsComeBackInEveryMode() {
        String[] credentials = {"secret", "00:11:22:33:44:55", "admin"};
        for (ModeCryptes mode : ModeCryptes.values()) {
            // The three strings are encrypted in the given mode, but the reader below is given no
            // mode, so the stored text must carry what the reader needs to pick it.
            String stored = new FDICipher(mode).asString(credentials);
            // hexadecimal text is read back in either case
            assertArrayEquals(mode.name(), credentials, new FDICipher().fromString(stored.toLowerCase()));
        }
    }

    @Test
    public void blockCiphersChangeTheBlocks() {
        byte[] clear = "0123456789abcdef".getBytes();
        // All three ciphers get the same one-character key; 16 bytes is a whole number of blocks
        // for both the 8-byte DES block and the 16-byte AES block.
        for (BlockCipher cipher : new BlockCipher[]{new DesCipher("k"), new Des3Cipher("k"), new AesCipher("k")}) {
            byte[] crypted = Crypto.encryptBytes(cipher, clear);
            assertNotEquals(Crypto.hexaEncode(clear), Crypto.hexaEncode(crypted));
            assertArrayEquals(clear, Crypto.decryptBytes(cipher, crypted));
        }
    }
}
