/*
 * PIO state change event from the i10e10s family under code 0x22C9, whose getTrmAck builds the PIO
 * ack coded 0x22C8 so the reply carries PIO codes.
 */
package com.fenvodex.trames.PIO;

public class TrameStateChangeEvent extends com.fenvodex.trames.i10e10s.TrameStateChangeEvent {

	@Override
	public short getMessageType() {
		return 0x22C9;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x22C9;
	}

	@Override
	protected com.fenvodex.trames.i10e10s.TrameStateChangeEventAck getTrmAck() {
		return new TrameStateChangeEventAck();
	}
}
