package com.fenvodex.trames.errors;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.consts.ReturnCode;
import com.fenvodex.trames.fieldsTypes.HexNumberFormat;

import java.text.MessageFormat;

/**
 * Return code error on the trame
 *
 */
public class TrameReturnCodeError extends TrameNotificationError {

    private int returnCode;

    /**
     * Return Code error
     * @param trame error
     * @param returnCode return code value
     * @param mustStop true if this error leads to trame stopping
     */
    public TrameReturnCodeError(AbstractTrame trame, int returnCode, boolean mustStop) {
        super(trame, "", mustStop);
        HexNumberFormat hnf = new HexNumberFormat(HexNumberFormat.BYTE);
        // Casting to byte then short keeps only the low 8 bits, sign-extended: 0x1FF becomes -1
        // for the text lookup, while the hex shows the full value.
        setMessage(MessageFormat.format(BUNDLE.getString("error.returnCode"), hnf.format(returnCode), ReturnCode.asText((short) (byte) returnCode)));
        // The full int is stored, not the truncated byte used for the text.
        this.returnCode = returnCode;
    }

    /**
     * Return Code error
     * @param trame error
     * @param returnCode return code value
     */
    public TrameReturnCodeError(AbstractTrame trame, int returnCode) {
        // Stops by default.
        this(trame, returnCode, true);
    }

    /**
     * @return the returnCode
     */
    public int getReturnCode() {
        return returnCode;
    }
}
