package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k.structure;

public enum EnumKeyNumber {

    /** Clé MAD. */
    KEY_MAD,
    /** Cle Vigik. */
    KEY_VIGIK,
    /**
     * Ordinal order here decides the value each key maps to, so new keys belong at the end.
     */
    KEY_FDI;
}
