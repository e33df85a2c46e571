package com.fenvodex.trames;

/**
 * Checked exception for frame errors; each constructor passes its arguments straight to Exception.
 */
public class TrameException extends java.lang.Exception {
	/**
	 * No further description.
	 */
	public TrameException() {
		super();
	}

	/**
	 * with further description.
	 *
	 * @param message the further description
	 */
	public TrameException(final String message) {
		super(message);
	}
	/**
	 * with further description.
	 *
	 * @param message the further description
	 */
	public TrameException(final String message, Throwable cause) {
		super(message, cause);
	}
       
	/**
	 * with a cause.
	 */
	public TrameException(Throwable cause) {
		super(cause);
	}
}
