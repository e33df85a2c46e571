package com.fenvodex.trames.dataDefinition.commun;

/**
 * UDP targets of infoIP (bit 0 set, ordinal in the bits above it), so reordering changes the
 * value sent.
 */
public enum EnumIpTargetUDP {
	/**
	 * With bit 0 set, MULTICAST is 1, INTER_DIALOG_CENTRAL is 3 and INTER_DIALOG_CENTRAL_MCAST is
	 * 5.
	 */
	MULTICAST,
	INTER_DIALOG_CENTRAL,
	INTER_DIALOG_CENTRAL_MCAST;

}
