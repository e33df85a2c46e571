package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.moduleIP.DataInfoCom;
import com.fenvodex.trames.dataDefinition.moduleIP.DataInfoComAnswer;

/**
 * Trame d'envoi vers les modules IP pour récupérer le mode de fonctionnement
 * (Serveur/Client)
 */
public class TrameInfoCom extends AbstractTrameModuleIP<DataInfoCom, DataInfoComAnswer> {

	/**
	 * Queries the server/client mode; the request and answer objects are created fresh for each
	 * frame.
	 */
	public TrameInfoCom() {
		super(new DataInfoCom(), new DataInfoComAnswer());
	}
}
