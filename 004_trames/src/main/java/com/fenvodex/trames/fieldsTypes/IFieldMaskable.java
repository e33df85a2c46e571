package com.fenvodex.trames.fieldsTypes;

/**
 * Champ de moins de 8 bits, qui peut partager un octet avec ses voisins
 */
public interface IFieldMaskable {

    /**
     * The number of bits this field takes in the shared byte, under 8.
     */
    public int getBitsCount();
}
