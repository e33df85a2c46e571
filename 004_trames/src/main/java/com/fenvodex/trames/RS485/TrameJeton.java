package com.fenvodex.trames.RS485;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.Crc;
import com.fenvodex.trames.Poolable;
import com.fenvodex.trames.TrameWithoutTarget;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.RS485.DataJeton;
import com.fenvodex.trames.dataDefinition.RS485.DataJetonAnswer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Token frame: it has no target, can be pooled and uses a two byte header.
 */
public class TrameJeton extends AbstractTrame<DataJeton, DataJetonAnswer> implements TrameWithoutTarget, Poolable {

	public TrameJeton() {
		super(new DataJeton(), new DataJetonAnswer());
		// Goes through setTarget, which writes the value into the source field.
		this.setTarget((byte) 0x7F);
	}

	@Override
	public byte getHeaderLength() {
		return 2;
	}

	@Override
	public byte[] getBytes() {
		// Protocol is forced at every serialization, so it cannot be changed beforehand.
		this.setProtocol(Protocols.JETON);
		return super.getBytes();
	}

	/**
	 * @see com.fenvodex.trames.AbstractFrame#setTarget(byte)
	 */
	@Override
	public void setTarget(byte target) {
		super.setSource(target);
	}

	@Override
	public byte getCryptedMethod() {
		return 0;
	}

	/**
	 * @see com.fenvodex.trames.AbstractTrame#validateAnswserData(byte[])
	 */
	@Override
	public boolean validateAnswserData(byte[] data) {
		// Only a token answer is accepted; any other data fails validation.
		data = this.normalizeData(data);
		logBytes(data);

		// Si c'est un jeton, il n'y a rien a verifier
		if (isJeton(data)) {
			return true;
		}

		return false;
	}

	@Override
	public short getShort(byte[] data, int index) {
		// For a token the length is the array length, not a value read at index.
		if (isJeton(data)) {
			return (short) data.length;
		} else {
			return super.getShort(data, index);
		}
	}

	/**
	 * Token frames belong to the multipoint protocol family.
	 */
	public Protocols getReferenceProtocol() {
		return Protocols.MULTI_POINTS;
	}

	@Override
	protected byte[] getHeader() {
		byte[] result = this.getInternalHeader();
		// The CRC covers only the two header bytes; its low two bits go into the first byte.
		short crc = Crc.calc16(result, 0, result.length);

		// Les 2 bits de poids faible du CRC vont dans les bits 4 et 5 du premier octet
		byte crcBits01 = (byte) ((crc & 0x03) << 4);

		// Bits 4 and 5 were cleared in getInternalHeader, so adding them sets them without a
		// carry.
		result[0] += crcBits01;

		return result;
	}

	@Override
	protected byte[] getFooter(ByteBuffer buffer) {
		// Only non-token data gets the parent's footer.
		if (!isJeton(buffer.array())) {
			return super.getFooter(buffer);
		}

		// Sinon, pas de CRC
		return new byte[0];
	}

	private byte[] getInternalHeader() {
		ByteBuffer buffer = ByteBuffer.allocate(this.getHeaderLength());
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		// Il faut X bits à 0 devant pour indiquer que l'on travail en MULTI-POINTS
		buffer.put((byte) (this.getStartCode() & 0xCF));
		buffer.put(this.getSource());

		return buffer.array();
	}
}
