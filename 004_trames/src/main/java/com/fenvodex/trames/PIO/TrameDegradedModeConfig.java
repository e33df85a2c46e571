/*
 * PIO degraded-mode configuration frame: the parent's layout, with request code 0x2214 and answer
 * code 0x2215.
 */
package com.fenvodex.trames.PIO;

public class TrameDegradedModeConfig extends com.fenvodex.trames.Lecteurs_TTL_B2F.TrameDegradedModeConfig {
	@Override
	public short getMessageType() {
		return 0x2214;
	}

	@Override
	public short getMessageTypeAnswer() {
		return 0x2215;
	}
}
