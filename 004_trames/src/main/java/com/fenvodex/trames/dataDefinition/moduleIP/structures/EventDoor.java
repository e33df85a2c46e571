/*
 * Lists door events, with DOOR_FORCED at ordinal 0 and DOOR_OPEN_TIMEOUT at 1, followed by six RFU
 * constants.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

public enum EventDoor {
	
	DOOR_FORCED,
	DOOR_OPEN_TIMEOUT,
	RFU1,
	RFU2,
	RFU3,
	RFU4,
	RFU5,
	RFU6
}
