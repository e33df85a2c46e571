/*
 * PIO output configuration write frame: the parent's layout, with request code 0x2204 and answer
 * code 0x2205.
 */
package com.fenvodex.trames.PIO;

public class TrameWriteOutputConfig extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameWriteOutputConfig {
	@Override
	public short getMessageType() {
		return 0x2204;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2205;
	}
}
