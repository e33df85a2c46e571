/*
 * File option flags, eight constants, used as a bit set in FileParameter.
 */
package com.fenvodex.trames.dataDefinition.touch_screen.structures;

public enum ToucheScreenFileOption {
	TRANSITION_TIME,
	TIME_OUT_BAL,
	BP,
	_RFU_3,
	_RFU_4,
	_RFU_5,
	_RFU_6,
	_RFU_7
}
