package com.fenvodex.trames.dataDefinition.cerbere;

/**
 * Ordinal position is read as the central type code, so reordering or inserting shifts every
 * decoded value.
 */
public enum CentralType {
    // Don't change order of declarations

    /** Central master. */
    MASTER,
    /** Central slave. */
    SLAVE,
    /** Central master conflic. */
    MASTER_CONFLIC,
    /** Central slave Shutdown. */
    SLAVE_SHUTDOWN,
    /** Central neutral. */
    NEUTRAL,
    /** Central unknown. */
    UNKNOWN;
}
