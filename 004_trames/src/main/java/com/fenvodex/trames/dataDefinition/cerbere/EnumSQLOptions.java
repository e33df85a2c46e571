/*
 * Request option flags for DataSQL.options; USE_ZLIB switches GZIP on sql.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

public enum EnumSQLOptions {
    SQL_MODIFY_STATEMENT,
    USE_ZLIB,
}
