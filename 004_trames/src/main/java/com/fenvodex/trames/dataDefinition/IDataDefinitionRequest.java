package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.AbstractTrame;

public interface IDataDefinitionRequest {

	/**
	 * Retourne le type de message de la config de la trame.
	 * Ceci est récupéré par l'annotation TrameMessageType, si il existe.
	 * @return le type de message, 0 s'il n'est pas défini
	 */
	public short getDataDefMessageType();

	/**
	 * Retourne la taille de la trame telle qu'elle sera envoyé sur la communication
	 * @return la taille en octet de la trame
	 */
	public short getLength() throws Exception;
	
	/**
	 * Retourne les données de la trame.
	 * Ceci est un tableau de byte qui correspond à ce qui sera envoyé sur la communication.
	 */
	public byte[] getData() throws Exception;
	
	/**
	 * Remplie la trame à partir des données passées en paramètre.
	 * Cette fonction est utilisé pour transformer un tableau byte[] en une trame.
	 */
	public void setData(byte[] data);
	
	/**
	 * Indique si la trame a été remplie par un tableau de byte ou pas
	 */
	public boolean isInformed();

	public void setParentTrame(AbstractTrame abstractTrame);
}
