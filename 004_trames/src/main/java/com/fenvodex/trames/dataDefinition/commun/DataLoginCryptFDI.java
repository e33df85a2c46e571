/*
 * Encrypted login request, message type 0xFFF6, sending a version, a MAC address, a password
 * preceded by its length byte, and a hidden reserved IP-type field. mdpLength is linked to mdp for
 * display, and its listener resizes mdp.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IPField;
import com.fenvodex.trames.fieldsTypes.MacField;

@TrameMessageType(value=0xFFF6, lastUpdate="2010-01-20")
public class DataLoginCryptFDI extends AbstractDataDefinition {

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

    public DataLoginCryptFDI() {

        macAdress = new MacField(false);
        mdpLength = new ByteField(0x10);
        mdp = new ArrayByteField(0x10);

        // Resizes mdp whenever mdpLength changes, so a received or edited length sets how many
        // bytes mdp holds; both start at 16 (0x10).
        mdpLength.addChangeListener(new FieldTrameChangeListener() {

            @Override
            public void change(IFieldTrameType trameField, Object oldValue, Object newValue) {
                mdp.setLength(mdpLength.getValue());

            }
        });
    }

}
