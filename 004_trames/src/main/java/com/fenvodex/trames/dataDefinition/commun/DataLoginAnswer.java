/*
 * Login answer, message type 0xff83. A listener decodes the hidden compDatas bytes into either a
 * programming switch flag or a 16-character cypher pass, depending on returnCode.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(0xff83)
public class DataLoginAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField returnCode;

    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteBufferField compDatas;

    @TrameFieldDisplay
    public StringField cypherPass;
    @TrameFieldDisplay
    public BooleanField switchProg;

    public DataLoginAnswer() {
        returnCode = new ByteField((byte) 0xff);
        compDatas = new ByteBufferField();
        cypherPass = new StringField(16);
        switchProg = new BooleanField();

        this.compDatas.addChangeListener(new FieldTrameChangeListener() {

            // switchProg is cleared first so an earlier answer cannot leave it set, and returnCode
            // must already hold the received code when compDatas changes. Example: code 0x01 with
            // data starting 0x01 sets switchProg and rewrites returnCode to 0x21. Any other code,
            // or code 0x01 with no data, stores the bytes in cypherPass. After the rewrite, a
            // later change takes the cypherPass branch.
            public void change(IFieldTrameType trameField, Object oldValue, Object newValue) {
                switchProg.setValue(false);
                byte[] dta = compDatas.asBytes();
                if (returnCode.getValue() == 0x01 && dta.length > 0) {
                    switchProg.setValue(dta[0] == 0x01);

                } else {
                    cypherPass.fromBytes(dta);
                }

                if (switchProg.getValue()) {
                    returnCode.setValue(0x21);
                }

            }

        });

    }
}
