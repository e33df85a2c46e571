package com.fenvodex.trames;

/**
 * Trame envoyée sans destinataire
 */
public interface TrameWithoutTarget {
}
