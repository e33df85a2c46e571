/*
 * Lists contact types, with NO at ordinal 0 and NF at 1, followed by RFU1 to RFU6.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

public enum EventContactType {
	
	NO,
	NF,
	RFU1,
	RFU2,
	RFU3,
	RFU4,
	RFU5,
	RFU6
}
