/*
 * SQL request payload for type 0x2940, made of a version byte, a 6-character sqlite file name, an
 * options bitmask and up to 256 characters of SQL text. A listener on options keeps the GZIP
 * string option of sql in step with the USE_ZLIB bit. It adds GZIP when the bit is set and removes
 * it when the bit is cleared, so the sql field's option always follows the latest options value.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.StringField.StringOption;

@TrameMessageType(value=0x2940)
public class DataSQL extends AbstractDataDefinition {
    
    @TrameField
    public ByteField  version; 
    @TrameField
    public StringField sqliteFile = new StringField(6);
    @TrameField() @TrameFieldDisplay(linkedField="sql")
    public BitsEnumField<EnumSQLOptions> options = new BitsEnumField<EnumSQLOptions>(EnumSQLOptions.class, 0L);
    /**
     * The display hint names a dedicated text editor class for this field instead of the default
     * one.
     */
    @TrameField() @TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.TextTrameFieldEditor")
    public StringField sql = new StringField(256, StringOption.TRIM, StringOption.ZERO);
    
    public DataSQL() {
        options.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                BitsEnumField<EnumSQLOptions> bef = (BitsEnumField<EnumSQLOptions>) fieldTrame;
                
                // Example: setting options to SQL_MODIFY_STATEMENT alone clears USE_ZLIB, so GZIP
                // is removed from sql.
                if( bef.isSet(EnumSQLOptions.USE_ZLIB) ) {
					sql.addOption(StringOption.GZIP);
				} else {
					sql.RemoveOption(StringOption.GZIP);
				}
            }
        });
    }
}
