/*
 * PIO acknowledgement of a door state change, reusing the parent's ack layout under code 0x2208.
 */
package com.fenvodex.trames.PIO;

public class TrameDoorStateChangeAck extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameDoorStateChangeAck {

	@Override
	public short getMessageType() {
		return 0x2208;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2208;
	}

}
