package com.fenvodex.trames;

/**
 * Permet d'avoir des trames capable de changer leur startcode par introspection.
 */
public interface TrameWithStartCodeUpdatable {
	/**
	 * Indique d'utiliser un autre startCode où 0 (zero) pour utiliser le startCode naturel.
	 * @param startCode le startCode à utiliser, sinon 0 (zero) pour utiliser le startCode par défaux.
	 */
	void setStartCode(byte startCode);
	
	/**
	 * Indique si la classe déclare un un autre startCode que celle par défaux.
	 * @return true si un autre startCode est utilisé, sinon false.
	 */
	boolean isOverritedStartCode();
	
	
}
