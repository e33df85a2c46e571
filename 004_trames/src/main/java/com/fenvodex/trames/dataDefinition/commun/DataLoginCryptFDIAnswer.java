/*
 * Answer to the encrypted login, message type 0xFFF7. After an error code byte it carries a
 * version, a MAC address, a password preceded by its length byte, and a hidden reserved IP-type
 * field.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IPField;
import com.fenvodex.trames.fieldsTypes.MacField;

@TrameMessageType(value = 0xFFF7, lastUpdate = "2010-01-20")
public class DataLoginCryptFDIAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;

    @TrameField
    public ByteField version;

    @TrameField
    public MacField macAdress;

    @TrameField
    @TrameFieldDisplay(linkedField = "mdp")
    public ByteField mdpLength;
    @TrameField
    public ArrayByteField mdp;

    @TrameField
    @TrameFieldDisplay(visible = false)
    public IPField rfu;

    public DataLoginCryptFDIAnswer() {

        macAdress = new MacField(false);
        mdpLength = new ByteField(0x10);
        mdp = new ArrayByteField(0x10);

        // Keeps mdp sized to mdpLength, so each change of the length byte resizes the array, and
        // both start at 16 (0x10). A length decoded from an answer therefore sets how many
        // password bytes mdp holds.
        mdpLength.addChangeListener(new FieldTrameChangeListener() {

            @Override
            public void change(IFieldTrameType trameField, Object oldValue, Object newValue) {
                mdp.setLength(mdpLength.getValue());

            }
        });
    }

}
