/*
 * Decodes the answer to the IP-port read/write request. It holds an error code, a version, a
 * writing flag, a packed infoIP byte, a port and, from version 1, a MAC address. Here the flow
 * runs the other way from the request. A listener on infoIP unpacks bit 0 into isTCP and the
 * higher bits into ipTarget, while a version listener picks the writing encoding.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.MacField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 65525, lastUpdate = "2011-01-20")
public class DataReadWriteIpPortAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;

    @TrameField
    public ByteField version = new ByteField();

    @TrameField
    public BooleanField writing = new BooleanField();


    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField infoIP = new ByteField(0);

    @TrameFieldDisplay(linkedField = "ipTarget")
    public BooleanField isTCP = new BooleanField(true, 1);

    @TrameFieldDisplay
    public EnumField ipTarget = new EnumField<EnumIpTargetTCP>(EnumIpTargetTCP.HTTP);

    @TrameField
    public ShortField port;


    @TrameField(enableFromVersion = 1)
    public MacField macAdress = new MacField(false);


    @TrameField
    @TrameFieldDisplay(visible = false)
    public ShortField rfu;


    public DataReadWriteIpPortAnswer() {
        // Runs before the version listener is attached, so writing matches the starting version.
        changeWritingValue();

        this.isTCP.setValueTrue(0);
        this.isTCP.setValueFalse(1);


        this.infoIP.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                // Bit 0 clear means TCP. An infoIP of 5 has bit 0 set, so isTCP becomes false and
                // the target index is 5 >> 1 = 2. isTCP has no listener in this class, so this
                // assignment does not loop back into infoIP.
                DataReadWriteIpPortAnswer.this.isTCP.setValue((DataReadWriteIpPortAnswer.this.infoIP.getValue() & 0x01) == 0);

                byte[] target = new byte[1];
                target[0] = (byte) (DataReadWriteIpPortAnswer.this.infoIP.getValue() >> 1);

                // A constant of the enum that matches the transport is set first, so the field
                // holds that enum family when fromBytes then loads the index.
                if (DataReadWriteIpPortAnswer.this.isTCP.getValue()) {
                    DataReadWriteIpPortAnswer.this.ipTarget.setValue(EnumIpTargetTCP.HTTP);
                } else {
                    DataReadWriteIpPortAnswer.this.ipTarget.setValue(EnumIpTargetUDP.MULTICAST);
                }
                DataReadWriteIpPortAnswer.this.ipTarget.fromBytes(target);
            }
        });

        this.version.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                changeWritingValue();
            }
        });
    }

    /** change la valeur ecriture dependant de la version */
    private void changeWritingValue() {
        // True is written as 2 from version 1 onward, and as 1 before that.
        if (this.version.intValue() >= 1) {
            this.writing.setValueTrue(2);
        } else {
            this.writing.setValueTrue(1);
        }
    }
}
