/*
 * Forwards operating-system checks to JNA's Platform class; it cannot be instantiated.
 */
package com.fenvodex.communication;

/**
 * Système d'exploitation courant.
 */
public final class Platform {

    private Platform() {
    }

    public static boolean isLinux() {
	return com.sun.jna.Platform.isLinux();
    }

    public static boolean isWindows() {
	return com.sun.jna.Platform.isWindows();
    }
}
