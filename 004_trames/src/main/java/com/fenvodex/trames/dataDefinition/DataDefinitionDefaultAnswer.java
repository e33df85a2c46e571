/*
 * Ready-made answer with a byte return code (default 1) and a message field, marked informed at
 * construction so it can be used without decoding any data.
 */
package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;

public class DataDefinitionDefaultAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField returnCode = new ByteField((byte) 1);

    @TrameField
    public StringField message = new StringField(100);

    public DataDefinitionDefaultAnswer() {
        super();
        this.setInformed(true);
    }

    public DataDefinitionDefaultAnswer(int code) {
        this();
        returnCode.setValue(code);
    }

    public DataDefinitionDefaultAnswer(int code, String msg) {
        this(code);
        this.message.setValue(msg);
    }

    public DataDefinitionDefaultAnswer(String msg) {
        this(1, msg);
    }

    public DataDefinitionDefaultAnswer(int code, Exception ex) {
        this(code, ex.getMessage());
    }

    public DataDefinitionDefaultAnswer(Exception ex) {
        // An exception alone gives code -3, with the exception's message as text.
        this(-3, ex);
    }

    @Override
    protected IFieldTrameType getErrorField() {
        // Returns the field directly, so the code does not depend on the name that init picks.
        return returnCode;
    }
}
