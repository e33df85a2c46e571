/*
 * PIO configuration read frame: the parent's layout, with request code 0x2200 and answer code
 * 0x2201.
 */
package com.fenvodex.trames.PIO;

public class TrameReadConfig extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameReadConfig {

	@Override
	public short getMessageType() {
		return 0x2200;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2201;
	}

}
