package com.fenvodex.trames.communications.commands;

/**
 * Commande possédant un résultat
 *
 */
//=============================================================================
public interface CommandWithResult
//=============================================================================
{
	/**
	 * Récupère le résultat de la commande
	 * @return Résultat de la commande
	 */
	//=========================================================================
	public String getResult();
}
