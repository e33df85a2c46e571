/*
 * PIO door state change frame under code 0x2209, whose getAckTrm builds the PIO ack, coded 0x2208,
 * so the reply carries PIO codes.
 */
package com.fenvodex.trames.PIO;

public class TrameDoorStateChange extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameDoorStateChange {

	@Override
	public short getMessageType() {
		return 0x2209;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2209;
	}

	@Override
	protected TrameDoorStateChangeAck getAckTrm() {
		return new TrameDoorStateChangeAck();
	}

}
