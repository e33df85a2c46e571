package com.fenvodex.trames;

import java.util.ArrayList;

/**
 * Interface qui propose au système d'injection de trame si il souhaite par exemple être construit ou utilisé dans des scénarios 
 *
 */
public interface TrameBuildable {


	/**
	 * Appelé pour construire les sous trames (instanciation)
	 * @return true pour construire, et que l'on veut prendre en compte les sous trame, ou false pour ce désintéresser des sous-trames.
	 */
	boolean build();

	/**
	 * @return Liste des sous trames construite
	 */
	ArrayList<? extends AbstractTrame> getChilds();

	/**
	 * Requeté pour toujours être le point d'origine des trames construit 
	 */
	void clean();
	
}
