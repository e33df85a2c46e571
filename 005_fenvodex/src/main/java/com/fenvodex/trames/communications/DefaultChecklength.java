/*
 * Works out from a received buffer's first bytes how many bytes the frame should have, and gives
 * 750 as the largest allowed length.
 */
package com.fenvodex.trames.communications;

import com.fenvodex.communication.CheckLengthExpectedListener;

/**
 * Calcul par défaut de la longueur attendue d'une trame.
 */
public class DefaultChecklength implements CheckLengthExpectedListener {
    @Override
    public short checkLengthExpected(byte[] data) {
        short length;
        int messageType;

        length = 0;
        if (data != null) {
            if (data.length >= 3) {
                // ces deux types de message ont une longueur fixe de 4
                messageType = (data[1] & 0xFF) | (data[2] & 0xFF) << 8;
                // Bytes 1-2 form a little-endian type: 0xEF then 0xFF gives 0xFFEF, a fixed 4-byte
                // frame.
                if ((messageType == 0xFFEF) || (messageType == 0xFFEE)) {
                    return (4);
                }
            }
            if (data.length >= 6) {
                // The length is read little-endian from bytes 3-4, and only once six bytes are
                // present.
                length = (short) ((data[3] & 0xFF) | (data[4] & 0xFF) << 8);
            }
            if (length == 0) {
                // With the length still zero, a first byte whose top bits are 10 gives 2;
                // otherwise 0, also for a null buffer.
                if ((data.length > 0) && ((data[0] & 0xC0) == 0x80))
                    return (2);
            }
        }
        return (length);
    }

    @Override
    public short getMaxAutorisedLength() {
        return (750);
    }
}
