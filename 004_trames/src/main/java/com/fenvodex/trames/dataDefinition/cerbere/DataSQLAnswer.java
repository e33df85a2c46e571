/*
 * SQL reply payload for type 0x2941 carrying an error code, a version byte, an options bitmask and
 * up to 256 characters of result text. Like the request, it uses a listener on options that adds
 * GZIP to result when ANSWER_ZLIB is set and removes it otherwise. isResultError reads the result
 * text alone, not the error code.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.StringField.StringOption;

@TrameMessageType(value=0x2941)
public class DataSQLAnswer extends DataDefinitionAnswer {
    
    @TrameField
    public ByteField  errorCode;
    @TrameField
    public ByteField  version; 
    @TrameField() @TrameFieldDisplay(linkedField="result")
    public BitsEnumField<EnumSQLAnswerOptions> options = new BitsEnumField<EnumSQLAnswerOptions>(EnumSQLAnswerOptions.class, 0L);
    @TrameField() @TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.TextTrameFieldEditor")
    public StringField result = new StringField(256, StringOption.TRIM, StringOption.ZERO);
    
    /**
     * Trims the result and reports an error only when its first character is a caret. For example,
     * "  ^no such table" gives true, while "ok", "a^b" and an empty result give false.
     */
    public boolean isResultError() {
        String rs = result.getValue().trim();
    	return rs.indexOf("^") == 0;
    }
    
    public DataSQLAnswer() {
        options.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                BitsEnumField<EnumSQLAnswerOptions> bef = (BitsEnumField<EnumSQLAnswerOptions>) fieldTrame;
                
                // Tested on each options change, so setting or clearing ANSWER_ZLIB switches the
                // GZIP option of result at once.
                if( bef.isSet(EnumSQLAnswerOptions.ANSWER_ZLIB) ) {
					result.addOption(StringOption.GZIP);
				} else {
					result.RemoveOption(StringOption.GZIP);
				}
            }
        });
    }
}
