/*
 * PIO input state read frame, reusing the i10e10s layout with request code 0x22CC and answer code
 * 0x22CD.
 */
package com.fenvodex.trames.PIO;

public class TrameReadInputState extends com.fenvodex.trames.i10e10s.TrameReadInputState {
	public TrameReadInputState() {
		super();
	}

	@Override
	public short getMessageType() {
		return 0x22CC;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x22CD;
	}
}
