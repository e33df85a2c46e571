/*
 * Defines a request frame that reads or writes a device's communication-server settings. It
 * carries an application id, a MAC address, the transport and target packed into infoIP, a port,
 * and two variable-length strings sized by the length bytes declared before them. Listeners set in
 * the constructor keep derived fields in step. isTCP and ipTarget rebuild infoIP, version picks
 * how writing encodes true, and each length byte resizes its string. infoIP is recomputed only
 * when isTCP or ipTarget changes, so it keeps its initial 0 until then.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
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

//65532 ; 0xFFFC
@TrameMessageType(value = 65532, lastUpdate = "2011-12-05")
public class DataReadWriteComServer extends AbstractDataDefinition {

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
     * A display switch between transport families. The constructor makes true encode as 0 and
     * false as 1, and that value becomes bit 0 of infoIP.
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
     * Starts 0 long and is resized by the addressServerLenght listener; a length byte of 12 makes
     * it 12 long. extUrl likewise follows extUrlLenght.
     */
    @TrameField
    public StringField addressServer = new StringField(0);

    @TrameField
    public StringField extUrl = new StringField(0);

    @TrameField
    @TrameFieldDisplay(visible = false)
    public ShortField rfu;


    public DataReadWriteComServer() {
        // Runs once before the version listener exists, so writing already matches the initial
        // version.
        changeWritingValue();

        this.isTCP.setValueTrue(0);
        this.isTCP.setValueFalse(1);

        this.isTCP.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                // Resets the target to HTTP for TCP or MULTICAST for UDP. It then rebuilds infoIP
                // directly, in case setting ipTarget raised no change event of its own.
                if (DataReadWriteComServer.this.isTCP.getValue()) {
                    DataReadWriteComServer.this.ipTarget.setValue(EnumIpTargetTCP.HTTP);
                } else {
                    DataReadWriteComServer.this.ipTarget.setValue(EnumIpTargetUDP.MULTICAST);
                }
                DataReadWriteComServer.this.updateIpInfo();
            }
        });

        this.ipTarget.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                DataReadWriteComServer.this.updateIpInfo();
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
                DataReadWriteComServer.this.extUrl.setLength(DataReadWriteComServer.this.extUrlLenght.getValue());
            }
        });

        this.addressServerLenght.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                DataReadWriteComServer.this.addressServer.setLength(DataReadWriteComServer.this.addressServerLenght.getValue());
            }
        });
    }

    private void updateIpInfo() {
        // Packs the transport into bit 0 and the target ordinal from bit 1 up. A UDP target of
        // ordinal 2 gives 1 + (2 << 1) = 5; TCP with ordinal 2 gives 0 + 4 = 4.
        byte ipTargetByte = (byte) (this.ipTarget.getValue().ordinal() << 1);
        byte tcp = (this.isTCP.getValue() ? this.isTCP.getValueTrue() : this.isTCP.getValueFalse());

        this.infoIP.setValue((byte) (tcp + ipTargetByte));
    }

    /** change la valeur ecriture dependant de la version */
    private void changeWritingValue() {
        // Version 1 and above encode a true writing flag as 2; lower versions encode it as 1.
        if (this.version.intValue() >= 1) {
            this.writing.setValueTrue(2);
        } else {
            this.writing.setValueTrue(1);
        }
    }
}
