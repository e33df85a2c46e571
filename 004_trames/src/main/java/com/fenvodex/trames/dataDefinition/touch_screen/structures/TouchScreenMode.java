/*
 * Touch screen modes, eight constants, with ordinals 0 to 7.
 */
package com.fenvodex.trames.dataDefinition.touch_screen.structures;

public enum TouchScreenMode {
	SCREEN_MODE,
	BAL_MODE,
	_RFU_2,
	_RFU_3,
	_RFU_4,
	_RFU_5,
	_RFU_6,
	_RFU_7
}
