/*
 * Sends a request that opens or closes a dialog, and checks the answer's CRC with its own rules.
 * Each constructor with an argument calls the no-argument one first, so the request exists before
 * its action field is set. checkCRC replaces the inherited check. It skips the check when CRC
 * checking is off or the protocol is ECAPSULE485. Otherwise it compares the footer computed from
 * the data with the bytes stored just before the declared length.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.ByteBufferLogger;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialog;
import com.fenvodex.trames.dataDefinition.commun.DataOpenCloseDialogAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumOpenCloseDialogAction;
import com.fenvodex.trames.errors.TrameCrcError;
import com.fenvodex.trames.errors.TrameEmptyLengthError;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameOpenCloseDialog extends AbstractTrame<DataOpenCloseDialog, DataOpenCloseDialogAnswer> {
	
	public TrameOpenCloseDialog() {
		super(new DataOpenCloseDialog(), new DataOpenCloseDialogAnswer());
	}

        /**
	 * @param state true pour ouvrir le dialogue, false pour fermer le dialogue.
	 */
	public TrameOpenCloseDialog(boolean state) {
		this();
				
		getRequest().action.setValue(state ? EnumOpenCloseDialogAction.OPEN_DIALOG : EnumOpenCloseDialogAction.CLOSE_DIALOG);
	}
        
    public TrameOpenCloseDialog(EnumOpenCloseDialogAction action) {
        this();
        getRequest().action.setValue(action);
    }

    @Override
    protected boolean checkCRC(byte[] data) {

        // When checking is off or the protocol is ECAPSULE485, the method goes straight to the
        // final return and accepts the frame.
        if (isCrcChecked() && getProtocol() != Protocols.ECAPSULE485) {
            data = normalizeData(data);

            short length = getLength(data);

            // The check fails when the declared length cannot hold a footer, or when the buffer is
            // shorter than that length. For example, a declared length of 10 with only 8 bytes
            // received is rejected, and the length error is recorded for the caller.
            if (length - getFooterLength() < 0 || data.length < length) {
                Logger.getLogger("trames").warning("checkCRC : Longeur de données incorrecte");
                setLastError(new TrameEmptyLengthError(this, length, data.length));
                return false;
            }

            // The received CRC is the footer-length bytes ending at the declared length. With a
            // length of 12 and a 2-byte footer, these are bytes 10 and 11.
            byte[] currentCrc = this.getFooter(data);
            byte[] crc = new byte[getFooterLength()];

            System.arraycopy(data, length - getFooterLength(), crc, 0, crc.length);

            if (!Arrays.equals(currentCrc, crc)) {
                // CRC accepté en FDI si son premier octet est nul (bug crc encodeur)
                if (getProtocol() == Protocols.FDI && crc[0] == 0) {
                    Logger.getLogger("trames").log(Level.FINER, "checkCRC : CRC différent mais accepté (bug crc encodeur). Attendu {0} Recu : {1}", new Object[]{ByteBufferLogger.toString(currentCrc), ByteBufferLogger.toString(crc)});
                } else {
                    Logger.getLogger("trames").log(Level.FINER, "checkCRC : CRC différent de celui attendu. Attendu {0} Recu : {1}", new Object[]{ByteBufferLogger.toString(currentCrc), ByteBufferLogger.toString(crc)});
                    // The recorded error carries both CRCs as strings, the expected one first.
                    setLastError(new TrameCrcError(this, ByteBufferLogger.toString(currentCrc), ByteBufferLogger.toString(crc)));
                    return false;
                }
            }
        }

        return true;
    }
}
