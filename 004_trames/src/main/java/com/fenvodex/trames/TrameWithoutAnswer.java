package com.fenvodex.trames;

/**
 * Trame à laquelle le destinataire ne répond pas
 */
public interface TrameWithoutAnswer {
}
