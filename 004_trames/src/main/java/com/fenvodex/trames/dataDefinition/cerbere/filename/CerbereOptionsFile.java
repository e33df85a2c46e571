/*
 * COMPRESS has ordinal 0, which is the bit isCompressed tests in the options value.
 */
package com.fenvodex.trames.dataDefinition.cerbere.filename;

public enum CerbereOptionsFile {

    COMPRESS,
    ;
}
