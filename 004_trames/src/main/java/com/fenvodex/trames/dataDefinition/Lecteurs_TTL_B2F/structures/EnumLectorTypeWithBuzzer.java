/*
 * Three reader kinds, then four _RFU placeholders, so that BUZZER is the eighth constant.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures;

public enum EnumLectorTypeWithBuzzer
{
	KEYBOARD,
	READER_1356,
	READER_125,
	_RFU3,
	_RFU4,
	_RFU5,
	_RFU6,
	BUZZER;
}
