package com.fenvodex.communication;

/**
 * Détermine la longueur de la trame attendue à partir des premiers octets reçus.
 */
public interface CheckLengthExpectedListener {

    /**
     * @param data octets reçus
     * @return 0 si la longueur n'est pas encore connue, négatif pour abandonner la lecture, sinon la longueur de la trame
     */
    short checkLengthExpected(byte[] data);

    /**
     * @return longueur maxi autorisée d'une trame
     */
    short getMaxAutorisedLength();
}
