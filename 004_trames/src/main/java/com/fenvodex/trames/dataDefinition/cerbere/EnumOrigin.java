/*
 * Two file origins, RAM or BDD_FLASH; DataReadFile defaults to RAM.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

public enum EnumOrigin {
    RAM,
    BDD_FLASH 
}
