/*
 * Checks that TrameSyncBoot refuses malformed FDI answers and accepts a well-formed one, whose
 * return code it then reads. Each faulty answer goes to a fresh instance, which must return false
 * and leave a must-stop error of the expected class and French message.
 */
package com.fenvodex.trames.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvodex.trames.commun.TrameSyncBoot;

import java.util.Arrays;

import org.junit.Test;

public class TrameErrorsTest {

    /** FDI answer written by hand: 0x55, type, whole length, data, XOR of all the bytes before. */
    private static byte[] fdi(int type, int... data) {
        // Six framing bytes surround the data: start byte, two type bytes, two length bytes with
        // the high one b[4] left at 0, data from index 5, then the XOR byte.
        byte[] b = new byte[6 + data.length];
        b[0] = 0x55;
        b[1] = (byte) type;
        b[2] = (byte) (type >> 8);
        b[3] = (byte) b.length;
        for (int i = 0; i < data.length; i++) {
            b[5 + i] = (byte) data[i];
        }
        for (int i = 0; i < b.length - 1; i++) {
            // The last byte starts at 0, so it ends as the XOR of every earlier byte: for
            // fdi(0xFF89, 1, 0) that is 55^89^FF^08^00^01^00 = 0x2A.
            b[b.length - 1] ^= b[i];
        }
        return b;
    }

    private static void assertRefused(byte[] answer, Class<?> error, String text) throws Exception {
        TrameSyncBoot trame = new TrameSyncBoot();
        assertFalse(text, trame.setAnswerValuesFromTrame(answer));
        assertEquals(error, trame.getLastError().getClass());
        assertEquals(text, trame.getLastError().getMessage());
        assertTrue(trame.getLastError().isMustStop());
    }

    @Test
    public void faultyAnswersEndInTheirNotification() throws Exception {
        byte[] good = fdi(0xFF89, 1, 0);
        TrameSyncBoot trame = new TrameSyncBoot();
        assertTrue(trame.setAnswerValuesFromTrame(good));
        assertEquals(1, trame.getAnswer().returnCode.intValue());

        byte[] badCrc = good.clone();
        // Index 7 is the XOR byte of the 8-byte frame, so only the check fails, and the message
        // quotes both values.
        badCrc[7] ^= 0x5A;
        assertRefused(badCrc, TrameCrcError.class, String.format("Erreur de CRC : attendu 0x%02X, reçu 0x%02X", good[7], badCrc[7]));
        // A well-formed frame of another type; the refusal names the expected 0xFF89.
        assertRefused(fdi(0xFF8B, 1, 0), TrameTypeError.class, "Type de message incorrect : reçu 0xff8b, attendu 0xff89");
        // Dropping the XOR byte leaves 7 bytes while the length byte still says 8.
        assertRefused(Arrays.copyOf(good, 7), TrameLengthError.class, "Erreur de longueur : 7 octet(s) reçu(s), 8 attendu(s)");
        // With no data the announced length 6 matches the bytes, yet the answer is refused as too
        // short.
        assertRefused(fdi(0xFF89), TrameEmptyLengthError.class, "Trame vide ou trop courte : 6 octet(s) reçu(s), longueur annoncée 6");
    }
}
