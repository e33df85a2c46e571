/*
 * Describes the answer to the communication-server read/write request. It holds an error code
 * followed by the request's layout: application id, MAC address, infoIP byte, port, and
 * length-prefixed server address and extra URL. The constructor wires the same listeners as the
 * request. Changes to isTCP or ipTarget recompute infoIP, version changes select the writing
 * encoding, and length bytes resize their strings. Nothing here decodes infoIP back into isTCP and
 * ipTarget, so those two display fields change only when set directly.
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
import com.fenvodex.trames.fieldsTypes.StringField;

//65533 ; 0xFFFD
@TrameMessageType(value = 65533, lastUpdate = "2011-12-05")
public class DataReadWriteComServerAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;

    @TrameField(isVersionField = true)
    public ByteField version = new ByteField();

    @TrameField
    public BooleanField writing = new BooleanField();

    @TrameField
    public ByteField idApplication = new ByteField(255);

    @TrameField
    public MacField macReadWrite = new MacField(false);


    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField infoIP = new ByteField(0);

    /**
     * Encoded as 0 for TCP and 1 for UDP once the constructor has run, and read by updateIpInfo as
     * bit 0 of infoIP.
     */
    @TrameFieldDisplay(linkedField = "ipTarget")
    public BooleanField isTCP = new BooleanField(true, 1);

    @TrameFieldDisplay
    public EnumField ipTarget = new EnumField<>(EnumIpTargetTCP.class, 0);

    @TrameField
    public ShortField port;


    @TrameField
    public ByteField addressServerLenght = new ByteField(0);

    @TrameField
    public ByteField extUrlLenght = new ByteField(0);

    /**
     * Width starts at 0 and follows addressServerLenght; a received length of 20 resizes it to 20.
     */
    @TrameField
    public StringField addressServer = new StringField(0);

    @TrameField
    public StringField extUrl = new StringField(0);

    @TrameField
    public ShortField rfu;


    public DataReadWriteComServerAnswer() {
        // Sets writing's encoding for the initial version before the version listener is attached.
        changeWritingValue();

        this.isTCP.setValueTrue(0);
        this.isTCP.setValueFalse(1);

        this.isTCP.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                if (DataReadWriteComServerAnswer.this.isTCP.getValue()) {
                    DataReadWriteComServerAnswer.this.ipTarget.setValue(EnumIpTargetTCP.HTTP);
                } else {
                    DataReadWriteComServerAnswer.this.ipTarget.setValue(EnumIpTargetUDP.MULTICAST);
                }
                // An explicit refresh, so infoIP is rebuilt even if the ipTarget update produced
                // no event.
                DataReadWriteComServerAnswer.this.updateIpInfo();
            }
        });

        this.ipTarget.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                DataReadWriteComServerAnswer.this.updateIpInfo();
            }
        });

        this.version.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                changeWritingValue();
            }
        });

        this.extUrlLenght.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                DataReadWriteComServerAnswer.this.extUrl.setLength(DataReadWriteComServerAnswer.this.extUrlLenght.getValue());
            }
        });

        this.addressServerLenght.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                DataReadWriteComServerAnswer.this.addressServer.setLength(DataReadWriteComServerAnswer.this.addressServerLenght.getValue());
            }
        });
    }

    private void updateIpInfo() {
        // The target ordinal goes in bits 1 and up and the transport in bit 0; ordinal 3 over UDP
        // gives (3 << 1) + 1 = 7.
        byte ipTargetByte = (byte) (this.ipTarget.getValue().ordinal() << 1);
        byte tcp = (this.isTCP.getValue() ? this.isTCP.getValueTrue() : this.isTCP.getValueFalse());

        this.infoIP.setValue((byte) (tcp + ipTargetByte));
    }

    /** change la valeur ecriture dependant de la version */
    private void changeWritingValue() {
        // True is written as 2 from version 1 onward, and as 1 below that.
        if (this.version.intValue() >= 1) {
            this.writing.setValueTrue(2);
        } else {
            this.writing.setValueTrue(1);
        }
    }
}
