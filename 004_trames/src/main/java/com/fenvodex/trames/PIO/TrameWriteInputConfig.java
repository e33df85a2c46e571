/*
 * PIO input configuration write frame: the parent's layout, with request code 0x2206 and answer
 * code 0x2207.
 */
package com.fenvodex.trames.PIO;

public class TrameWriteInputConfig extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameWriteInputConfig {
	@Override
	public short getMessageType() {
		return 0x2206;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2207;
	}
}
