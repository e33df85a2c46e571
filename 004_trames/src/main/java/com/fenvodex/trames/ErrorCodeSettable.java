package com.fenvodex.trames;

/**
 * Données dont le code d'erreur peut être positionné
 */
public interface ErrorCodeSettable {

	/**
	 * Lets generic code set the error code without knowing the data class.
	 */
	void setErrorCode(int errorCode);
}
