/*
 * Frame whose message type, start code and total length are set at run time; it can also be filled
 * from a hexadecimal string. Unset values are messageType -2, startCode 0 and length -1. A start
 * code of 0 falls back to the inherited one. A length of -1 means auto size, where the request's
 * real length is used. getBytes puts header, request bytes and footer into a stored buffer.
 * iniWithStringFullData takes the protocol from the first byte, parses the type and payload, then
 * sizes the request through setLength.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameWithStartCodeUpdatable;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.commun.DataUndefined;
import com.fenvodex.trames.fieldsTypes.ByteField;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameUndefined extends AbstractTrame<DataUndefined, DataUndefined> implements TrameWithStartCodeUpdatable {
	private short messageType;
	private byte startCode;
	private short length;

	public TrameUndefined() {
		super(new DataUndefined(), new DataUndefined());
		this.messageType = -2;
		this.startCode = 0;
		this.length = -1;
	}

	/**
	 * @return le type de message
	 */
	@Override
	public short getMessageType() {
		return messageType;
	}

	@Override
	public short getMessageTypeAnswer() {
		// The answer type is the request type plus one, for example 0x0010 gives 0x0011.
		return (short) (this.messageType + 1);
	}

	/**
	 * @param pMessageType
	 *            le type de message à définir
	 */
	public void setMessageType(short pMessageType) {
		this.messageType = pMessageType;
	}

	/**
	 * @param pStartCode
	 *            le code de départ à définir
	 */
	public void setStartCode(byte pStartCode) {
		// A start code equal to the inherited one is stored as 0, so isOverritedStartCode stays
		// false when nothing really changes.
		if (pStartCode != super.getStartCode()) {
			this.startCode = pStartCode;
		} else {
			this.startCode = 0;
		}
	}

	public boolean isOverritedStartCode() {
		return this.startCode != 0;
	}

	@Override
	public byte getStartCode() {
		if (this.startCode == 0) {
			return super.getStartCode();
		} else {
			return this.startCode;
		}
	}

	@Override
	public short getLength() {
		try {
            // A fixed length uses the request's declared length, and auto size uses its real
            // length. Both add header and footer. If the request throws, the error is logged and 0
            // is returned.
            short len = (this.length != -1) ? getRequest().getLength() : getRequest().getRealLength();
			return (short) (len + getFooterLength() + getHeaderLength());
		} catch (Exception ex) {
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
			return 0;
		}
	}

	/**
	 * Prend en paramètre la taille de la trame globale (Entête + Corps + CRC)
	 * @param length
	 * @throws Exception 
	 */
	public void setLength(short length) throws Exception {
		// A non-positive value goes back to auto size and gives the request 256 bytes. Otherwise
		// the body is the total minus header and footer, so a total of 12 with a 3-byte header and
		// 2-byte footer gives a body of 7.
		if (length <= 0) {
			getRequest().setLength((short) 256);
			this.length = -1;
		} else {
			short len = (short) (length - (getFooterLength() + getHeaderLength()));

			if (len < 0) {
				throw new Exception("La longeur est trop petite");
			}

			getRequest().setLength(len);
			this.length = length;
		}
	}

	public boolean isAutoSize() {
		return (this.length < 0);
	}
	
	@Override
	public byte[] getBytes() {
		// While buffering is on and a buffer exists, the earlier bytes are returned and later
		// field changes are not reflected.
		if (getBuffer() != null && isBuffered()) {
			return getBuffer();
		}

		ByteBuffer buffer = ByteBuffer.allocate(getLength());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(getHeader());
		
		try {
			// Only the real or declared length is copied. If that copy throws, the error is logged
			// and the footer is still added.
			int len = isAutoSize() ? (int) this.getRequest().getRealLength() : (int) this.getRequest().getLength();
			buffer.put(this.getRequest().getData(), 0, len);
		} catch (Exception ex) {
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
		}
		// The footer is computed from the buffer, which at this point holds header and body.
		buffer.put(getFooter(buffer));
		setBuffer(buffer.array());
		return getBuffer();
	}

	/**
	 * Initialise la trame à partir de sa représentation hexadécimale complète.
	 */
	public void iniWithStringFullData(String data) {
		
		// The string holds two hex digits per byte. A first byte of "D5" selects MAC, and any
		// other value selects FDI.
		if (data.substring(0, 2).equals("D5")) {
			setProtocol(Protocols.MAC);
		} else {
			setProtocol(Protocols.FDI);
		}

		// Récupération du type de message
		this.messageType = Integer.decode("0x" + data.substring(4, 6) + data.substring(2, 4)).shortValue();
		String dataTrame = "";
		switch (getProtocol()) {
		case FDI:
			// FDI payload starts after five bytes (ten hex chars) and leaves out the last byte.
			// MAC reads centrale from bytes 5 to 8 in reverse order, sets the crypted method when
			// byte 9 is 01, and takes the payload from byte 14 minus the last three bytes.
			dataTrame = data.substring(10, data.length() - 2);
			break;
		case MAC:
			setCentrale(data.substring(16, 18) + data.substring(14, 16) + data.substring(12, 14) + data.substring(10, 12)); 
			
			if(data.substring(18, 20).equals("01")){
				setCryptedMethod((byte)32);
			}
			
			dataTrame = data.substring(28, data.length() - 6);
			break;
		}

		// Passing payload plus header and footer to setLength makes the body length exactly
		// tempLength.
		int tempLength = dataTrame.length() / 2;

        getRequest().content.setLength(tempLength);
		try {
			setLength((short) (tempLength + getHeaderLength()
					+ getFooterLength()));
		} catch (Exception ex) {
			Logger.getLogger("trames").log(Level.SEVERE, null, ex);
		}

		// Each hex pair becomes one ByteField value, and values above 0x7F wrap negative, so "FF"
		// becomes -1.
		for (int i = 0; i < tempLength; i++) {
            ((ByteField) getRequest().content.getItem(i)).setValue(Short.decode("0x" + dataTrame.substring(i * 2, i * 2 + 2)).byteValue());
		}
	}
}
