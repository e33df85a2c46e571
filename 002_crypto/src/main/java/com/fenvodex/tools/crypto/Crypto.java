package com.fenvodex.tools.crypto;

/**
 * Static tools of the ciphers
 */
public class Crypto {

    private static final String HEXA = "0123456789ABCDEF";

    /**
     * @return the bytes as a string of hexadecimal digits
     */
    public static String hexaEncode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Shifting and masking keep negative bytes right: (byte) 0xA5 gives "A5", with no sign
            // extension.
            sb.append(HEXA.charAt((b >> 4) & 0xf)).append(HEXA.charAt(b & 0xf));
        }
        return sb.toString();
    }

    /**
     * @return the bytes of a string of hexadecimal digits, in upper or lower case
     */
    public static byte[] hexaDecode(String str) {
        // An odd length drops the last digit: "ABC" gives one byte 0xAB. A pair that is not
        // hexadecimal throws NumberFormatException.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * encrypts the data block by block, the last block completed with zeroes
     */
    public static byte[] encryptBytes(BlockCipher cipher, byte[] data) {
        byte[] result = pad(cipher, data);
        for (int i = 0; i < result.length; i += cipher.blockSize()) {
            // Works in place on the padded copy, so the caller's array is not changed.
            cipher.encrypt(result, i, result, i);
        }
        return result;
    }

    /**
     * decrypts the data block by block
     */
    public static byte[] decryptBytes(BlockCipher cipher, byte[] data) {
        // Decrypted output keeps any zero bytes added at encryption.
        byte[] result = pad(cipher, data);
        for (int i = 0; i < result.length; i += cipher.blockSize()) {
            cipher.decrypt(result, i, result, i);
        }
        return result;
    }

    private static byte[] pad(BlockCipher cipher, byte[] data) {
        int size = cipher.blockSize();
        // The length is rounded up to whole blocks: 20 bytes with 16-byte blocks give 32, and the
        // last 12 are zero. Empty data gives an empty array.
        byte[] result = new byte[(data.length + size - 1) / size * size];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }
}
