/*
 * Two actions, OPEN_DIALOG and CLOSE_DIALOG, declared in that order.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

public enum EnumActionGetIdnZero {
    OPEN_DIALOG,
    CLOSE_DIALOG,
}
