package com.fenvodex.trames.dataDefinition.encodeur.desfire;

/** Parametre de la cle maitre de l'application */
public enum EnumDesfireKeySettings
{
	/** La cle permet de modifier les autres cles */
	keyCanUpdate,
	/** Le get application settings operation requiert une authentification */
	getAppliGetSettingWithAutor,
	/** Le creation de fichier et la suppression requiert une authentification */
	createDeleteAppliWithAutor,
	/** Mise à jour des bits b0 à b2 */
	updateb0tob2;
}
