package com.fenvodex.trames;

/**
 * Trame qui en transporte une autre vers sa destination
 */
public interface TrameRoutable<T extends AbstractTrame> {

	/**
	 * @return la trame transportée
	 */
	T getEncTrame();
}
