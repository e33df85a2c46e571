/*
 * PIO configuration write frame: the parent's layout, with request code 0x2202 and answer code
 * 0x2203.
 */
package com.fenvodex.trames.PIO;

public class TrameWriteConfig extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameWriteConfig {

	@Override
	public short getMessageType() {
		return 0x2202;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2203;
	}



}
