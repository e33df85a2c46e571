/*
 * File type codes, each bound to the three-character string found at characters 8 to 10 of a
 * Cerbere file name.
 */
package com.fenvodex.trames.dataDefinition.cerbere.filename;

import com.fenvodex.trames.fieldsTypes.IEnumValuable;
import com.fenvodex.trames.fieldsTypes.StringField;

public enum EnumFileTypeUTL implements IEnumValuable{
    UNKNOWN("000"),
    SRAM_EVENT("001"),
    SRAM_USER("002"),
    SQL_SELECT("003"),
    SQL_UPDATE("004"),
    BDD_FLASH("101"),
    BDD_CONFIG("102"),
    ;
    private String value;

    private EnumFileTypeUTL(String val){
        this.value=val;
    }
    @Override
    public StringField getValue() {
        return new StringField(3,value);
    }

}
