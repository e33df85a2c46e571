package com.fenvodex.trames.dataDefinition.encodeur.desfire;

/** Mode de communication pour la lecture/ecriture des fichiers */
public enum EnumDesfireCommunicationMode
{
	/** Normal */
	normal,
	/** Authentifié */
	secured,
	/** crypté */
	crypted;
}
