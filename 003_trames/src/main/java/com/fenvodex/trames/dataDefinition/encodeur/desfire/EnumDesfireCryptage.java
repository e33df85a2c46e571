package com.fenvodex.trames.dataDefinition.encodeur.desfire;

/** Type de cryptage pour les fichiers */
public enum EnumDesfireCryptage
{
	/**
	 * Cipher choices for files, listed in declaration order.
	 */
	DES,
	TDES,
	TROISKTDES,
	AES;
}
