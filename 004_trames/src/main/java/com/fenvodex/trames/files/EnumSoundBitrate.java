package com.fenvodex.trames.files;

/**
 * Sampling rate of the sounds sent to the readers. The ordinal goes on 2 bits of the frame, so
 * there are 4 values at most; F16K is 0, the rate used before the field existed.
 */
public enum EnumSoundBitrate {
	/**
	 * Keep F16K first, so a zero in the field still means 16000 Hz.
	 */
	F16K(16000),
	F8K(8000);

	private int bitrate;

	private EnumSoundBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	/**
	 * @return la fréquence d'échantillonnage en Hz
	 */
	public int getBitrate() {
		return bitrate;
	}
}
