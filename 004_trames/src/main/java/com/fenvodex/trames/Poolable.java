package com.fenvodex.trames;

import com.fenvodex.trames.consts.Protocols;

/**
 * Trame de scrutation (polling) : les trames envoyées en réponse prennent son protocole
 */
public interface Poolable {

	/**
	 * Answers to this frame are sent with the protocol returned here.
	 */
	Protocols getReferenceProtocol();
}
