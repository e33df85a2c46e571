package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;

import java.text.MessageFormat;

/**
 * CRC Error
 */
public class TrameCrcError extends TrameNotificationError {

    /**
     * Constructor
     * @param trame Origin of error
     * @param crcExpected Expected crc
     * @param crc Crc received
     */
    public TrameCrcError(AbstractTrame trame, String crcExpected, String crc) {
        super(trame);
        // The message is set after super because the parent starts with an empty message; expected
        // CRC is argument 0, received is 1.
        setMessage(MessageFormat.format(BUNDLE.getString("error.crc"), crcExpected, crc));
    }
}
