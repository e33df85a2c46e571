package com.fenvodex.trames.dataDefinition.encodeur.desfire;

/** Action du dialogue avec la carte desfire */
public enum EnumDesfireOpenCloseAction
{
	/** Aucune action */
	NONE,
	/** Ouvrir un dialogue vers la carte */
	OPEN,
	/** Fermer un dialogue vers la carte */
	CLOSE;
}
