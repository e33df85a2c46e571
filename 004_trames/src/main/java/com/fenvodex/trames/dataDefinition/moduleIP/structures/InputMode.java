/*
 * Lists input modes. InputParameter builds its param structure from the selected constant.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

public enum InputMode {

	NOT_USED,
	DOOR_CONTACT,
	DOOR_ANALOGIC_TOR,
	DOOR_ANALOGIC_ANALOGIC,
	SAVED_ALARM
}
