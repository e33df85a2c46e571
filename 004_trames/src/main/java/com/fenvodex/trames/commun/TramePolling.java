/*
 * Handles a polling frame whose valid reply is a token rather than a normal answer. Under
 * ECAPSULE485 the header holds only the message type. Under MULTI_POINTS it also carries target
 * and source bytes. Validation accepts only token replies. Outside ECAPSULE485 the length check
 * requires exactly 4 bytes, and the CRC check always passes.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.Poolable;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataPolling;
import com.fenvodex.trames.dataDefinition.commun.DataPollingAnswer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TramePolling extends AbstractTrame<DataPolling, DataPollingAnswer> implements Poolable {

	public TramePolling() {
		super(new DataPolling(), new DataPollingAnswer());
	}

	/* Si la réponse est le jeton, alors tout va bien.
	 */
	@Override
	public boolean validateAnswserData(byte data[]) {
		data = normalizeData(data);
		
		logBytes(data);

		if (!isJeton(data)) {
			return false;
		}

		return true;
	}

	@Override
	public byte getHeaderLength() {
        // Header sizes are 2 bytes under ECAPSULE485 (message type only), 3 by default (start code
        // plus message type) and 5 under MULTI_POINTS.
        if(getProtocol() == Protocols.ECAPSULE485){
            return 2;
        }

		byte result = 3;

		if (this.getProtocol() == Protocols.MULTI_POINTS) {
			result += 2;
		}

		return result;
	}

	public Protocols getReferenceProtocol() {
		return Protocols.FDI;
	}
    
	@Override
	protected byte[] getHeader() {
		ByteBuffer buffer = ByteBuffer.allocate(getHeaderLength());
		// Little-endian order writes the message type low byte first, the same order isJeton reads
		// back from bytes 1 and 2.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
        if (getProtocol() != Protocols.ECAPSULE485){
            buffer.put(getStartCode());
        }
        
        buffer.putShort(getMessageType());

        if (getProtocol() != Protocols.ECAPSULE485){
  			if (getProtocol() == Protocols.MULTI_POINTS) {
				buffer.put(getTarget());
				buffer.put(getSource());
			}
        }

		return buffer.array();
	}

	@Override
	protected boolean isJeton(byte[] data) {
		if(data.length >= 3){
			// A reply with bytes xx EF FF gives 0xFFEF and counts as a token. Failing that, a
			// first byte whose top two bits are 10 also counts, for example 0x85 & 0xC0 = 0x80.
			int messageType = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
			if(messageType == 0xFFEF){
				return true;
			}
		}
		
		//Pour BPO 
		return ((data.length > 0) && (data[0] & 0xC0) == 0x80);
	}

	/**
	 * Pour un jeton, renvoie la taille des données.
	 */
	@Override
	public short getShort(byte[] data, final int index) {
		
		// For a token the array length is returned instead of a short read at index, so any length
		// read from a token covers the whole buffer.
		if (isJeton(data)) {
			return (short) data.length;
		}

		return super.getShort(data, index);
	}

    @Override
    protected boolean checkLength(byte[] data) {
        if(getProtocol() != Protocols.ECAPSULE485){
            data = normalizeData(data);
            return data.length == 4;
        }
        
        return true;
    }
    
    @Override
    protected boolean checkCRC(byte[] data) {
        return true; //	pas de CRC pour le polling
    }
    
	

}
