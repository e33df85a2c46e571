package com.fenvodex.trames;

/**
 * Trame qui décrit son contenu
 */
public interface TrameWithGetInfo {

	/**
	 * Text that describes the frame's content, for display.
	 */
	String getInfo();
}
