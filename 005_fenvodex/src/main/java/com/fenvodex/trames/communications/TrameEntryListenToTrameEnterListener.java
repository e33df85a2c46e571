package com.fenvodex.trames.communications;

import com.fenvodex.trames.AbstractTrame;

import java.util.EventListener;

public interface TrameEntryListenToTrameEnterListener extends EventListener {
	/**
	 * Méthode appelée aussitot qu'une trame d'entrée est reçue
	 */
	void trameEnter(AbstractTrame trame);
}
