/*
 * Badge identification acknowledgement for PIO: the parent ack's layout, with both message codes
 * set to 0x220A.
 */
package com.fenvodex.trames.PIO;

public class TrameBadgeIdentificationAck extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameBadgeIdentificationAck {

	@Override
	public short getMessageType() {
		return 0x220A;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x220A;
	}

}
