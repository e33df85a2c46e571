/*
 * Enumerates dialog actions whose byte code is the ordinal, with the top bit set when that
 * constant's askName flag is on.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;

public enum EnumOpenCloseDialogAction implements IEnumValuable<ByteField> {

    /**
     * The declaration order fixes the codes 0 to 4, so reordering or inserting constants changes
     * the values produced.
     */
    CLOSE_DIALOG,       
    OPEN_DIALOG,
    VIGIK_VERSION,
    UNDER_VERSION,
    HARD_VERSION;

    /**
     * Each enum constant is a single shared instance, so setting this flag changes that constant
     * for all its users.
     */
    private boolean askName = false;
    
    public boolean isAskName() {
        return askName;
    }
    
    public void setAskName(boolean askName) {
        this.askName = askName;
    }
    
    public ByteField getValue() {
        if (askName) {
            // ORing with 0x80 sets the high bit. For example, OPEN_DIALOG (ordinal 1) gives 0x81.
            return new ByteField(ordinal() | 0x80);
        } else {
            return new ByteField(ordinal());
        }
    }
}
