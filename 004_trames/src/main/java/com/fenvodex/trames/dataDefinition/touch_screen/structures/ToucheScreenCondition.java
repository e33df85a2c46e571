/*
 * Condition flags, eight constants, used as a bit set in DataWriteParameters.
 */
package com.fenvodex.trames.dataDefinition.touch_screen.structures;

public enum ToucheScreenCondition {
	HOURS,
	PRESENCE_DETECT,
	BAL,
	_RFU_3,
	_RFU_4,
	_RFU_5,
	_RFU_6,
	_RFU_7
}
