/*
 * PIO inputs configuration frame: the i10e10s layout, with request code 0x22C6 and answer code
 * 0x22C7.
 */
package com.fenvodex.trames.PIO;

public class TrameSetInputsConfig extends com.fenvodex.trames.i10e10s.TrameSetInputsConfig {
	@Override
	public short getMessageType() {
		return 0x22C6;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x22C7;
	}
}
