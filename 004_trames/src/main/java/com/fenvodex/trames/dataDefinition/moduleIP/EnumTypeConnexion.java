/*
 * Connection modes ETHERNET and GPRS, followed by four constants named EMPTY0 to EMPTY3.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

public enum EnumTypeConnexion {
    ETHERNET,
    GPRS,
    EMPTY0,
    EMPTY1,
    EMPTY2,
    EMPTY3,
}
