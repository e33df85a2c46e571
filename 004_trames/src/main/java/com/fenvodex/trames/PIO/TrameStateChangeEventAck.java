/*
 * PIO acknowledgement of a state change event: the i10e10s ack layout under code 0x22C8.
 */
package com.fenvodex.trames.PIO;

public class TrameStateChangeEventAck extends com.fenvodex.trames.i10e10s.TrameStateChangeEventAck {
	@Override
	public short getMessageType() {
		return 0x22C8;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x22C8;
	}
}
