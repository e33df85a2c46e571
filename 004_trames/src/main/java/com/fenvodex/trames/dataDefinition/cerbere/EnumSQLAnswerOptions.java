/*
 * Reply option flags for DataSQLAnswer.options; ANSWER_ZLIB switches GZIP on result.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

public enum EnumSQLAnswerOptions {
    ANSWER_IN_FILE,
    _NONE,
    ANSWER_ZLIB,
}
