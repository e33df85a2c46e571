package com.fenvodex.trames.dataDefinition.srvAlarm;

/**
 * Log level sent as its ordinal on one byte; NONE (0) is the default.
 */
public enum EnumLogLevel {
	/**
	 * The order is the byte sent, from ERROR 1 to DEBUG 4. New levels must be appended.
	 */
	NONE,
	ERROR,
	WARNING,
	INFO,
	DEBUG
}
