package com.fenvodex.trames.communications.commands;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.commun.TrameUndefined;
import com.fenvodex.trames.communications.TrameEntryXML;
import com.fenvodex.trames.consts.Protocols;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * Commande abstraite d'un scénario TrameEntryManager
 *
 */
//=============================================================================
public abstract class AbstractCommandEntry extends TrameEntryXML<TrameUndefined>
//=============================================================================
{
	// Liste de d'écouteurs
	private ArrayList<ActionListener> listActions;
	
	/**
	 * Crée une commande vide
	 */
	//=========================================================================
	public AbstractCommandEntry()
	//=========================================================================
	{
		// A command carries an undefined frame, and its clone flag is false.
		super(new TrameUndefined(), false);
		// reset() is called before listActions is assigned, so a subclass reset must not use the
		// listeners.
		reset();
		listActions = new ArrayList<ActionListener>();
	}
	
	/**
	 * Ajout un écouteur à la commande
	 * @param action Ecouteur à ajouter
	 */
	//=========================================================================
	public void addActionListener(ActionListener action)
	//=========================================================================
	{
		// A listener is added only once.
		if (!listActions.contains(action))
		{
			listActions.add(action);
		}
	}

	/**
	 * Suppression d'un écouteur
	 * @param action Ecouteur à supprimer
	 */
	//=========================================================================
	public void removeActionListener(ActionListener action)
	//=========================================================================
	{
		listActions.remove(action);
	}

	/**
	 * Enregistre la commande dans un noeud XML
	 * @param rootNode Noeud connectant l'entrée de commande
	 * @return true si l'opération s'est passé correctement, false dans les autres cas
	 */
	@Override
	//=========================================================================
	public abstract boolean saveXMLNode(Element rootNode);

	/**
	 * Charge la commande dans un noeud XML
	 * @param xml Noeud XML qui contient les paramètres de la commande
	 */
	@Override
	//=========================================================================
	public abstract boolean loadXMLNode(Element xml);

	/**
	 * Exécute la commande
	 * @param device Matériel de communication
	 * @param protocol Protocol par défaut associé à la commande
	 */
	@Override
	//=========================================================================
	public abstract boolean run(AbstractCommDevice device, Protocols protocol, boolean waitAfter);

	/**
	 * Copie les paramètres d'une autre commande
	 * @param src Commande source
	 */
	//=========================================================================
	public abstract void assign(AbstractCommandEntry src);

	/**
	 * Réinitialise la commande
	 */
	//=========================================================================
	public abstract void reset();

	/**
	 * Réveille l'ensemble des écouteurs lors d'un changement de valeur
	 */
	//=========================================================================
	public void fireDataChange()
	//=========================================================================
	{
		// Listeners are called in the order they were added, and each gets a new event with id 0.
		for (ActionListener action : listActions)
			action.actionPerformed(new ActionEvent(this, 0, "value_change"));
	}
	
	@Override
	//=========================================================================
	public String toString()
	//=========================================================================
	{
		return getClass().getSimpleName();
	}
}
