package com.fenvodex.trames.PIO;

/**
 * PIO variant of the badge identification frame: only the message codes differ from the parent,
 * its ack's as well.
 */
public class TrameBadgeIdentification extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameBadgeIdentification {

	/**
	 * @see com.fenvodex.trames.Lecteurs_TTL_B2F.TrameBadgeIdentification#getMessageType()
	 */
	@Override
	public short getMessageType() {
		return 0x220B;
	}

	/**
	 * @see com.fenvodex.trames.Lecteurs_TTL_B2F.TrameBadgeIdentification#getMessageTypeAnswer()
	 */
	@Override
	public short getMessageTypeAnswer() {
		return 0x220B;
	}

	@Override
	protected com.fenvodex.trames.Lecteurs_TTL_B2F.TrameBadgeIdentificationAck getTrmAck() {
		return new TrameBadgeIdentificationAck();
	}
}
