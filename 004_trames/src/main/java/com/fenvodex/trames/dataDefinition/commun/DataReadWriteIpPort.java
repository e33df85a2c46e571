/*
 * Defines a request frame that reads or writes a device's IP port, with its transport and target
 * packed into the infoIP byte. isTCP and ipTarget are display fields, and their listeners rebuild
 * infoIP. The version listener re-selects how writing encodes true. The MAC field is gated on
 * version 1 through enableFromVersion. infoIPAnswer is a separate byte that no listener touches.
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

//65524 ; 0xFFF4
@TrameMessageType(value = 65524, lastUpdate = "2011-05-18")
public class DataReadWriteIpPort extends AbstractDataDefinition {

    @TrameField(isVersionField = true)
    public ByteField version = new ByteField();

    @TrameField
    public BooleanField writing = new BooleanField();


    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField infoIP = new ByteField(0);

    /**
     * Transport switch mapped to bit 0 of infoIP: 0 for TCP and 1 for UDP after the constructor
     * runs.
     */
    @TrameFieldDisplay(linkedField = "ipTarget")
    public BooleanField isTCP = new BooleanField(true, 1);

    @TrameFieldDisplay
    public EnumField ipTarget = new EnumField<>(EnumIpTargetTCP.class, 0);

    @TrameField
    public ShortField port;


    @TrameField(enableFromVersion = 1)
    public MacField macReadWrite = new MacField(false);


    @TrameField
    public ByteField infoIPAnswer = new ByteField(0);

    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField rfu;


    public DataReadWriteIpPort() {
        // Called before the listeners are added, so writing's encoding matches the starting
        // version.
        changeWritingValue();

        this.isTCP.setValueTrue(0);
        this.isTCP.setValueFalse(1);

        this.isTCP.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                if (DataReadWriteIpPort.this.isTCP.getValue()) {
                    DataReadWriteIpPort.this.ipTarget.setValue(EnumIpTargetTCP.HTTP);
                } else {
                    DataReadWriteIpPort.this.ipTarget.setValue(EnumIpTargetUDP.MULTICAST);
                }
                // Rebuilds infoIP after the target reset, whether or not ipTarget's own listener
                // fired.
                DataReadWriteIpPort.this.updateIpInfo();
            }
        });

        this.ipTarget.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                DataReadWriteIpPort.this.updateIpInfo();
            }
        });

        this.version.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                changeWritingValue();
            }
        });
    }

    /**
     * Public, so callers can also force a rebuild. The result is the transport bit plus the target
     * ordinal shifted left by one; TCP with ordinal 1 gives 0 + 2 = 2.
     */
    public void updateIpInfo() {
        byte ipTargetByte = (byte) (this.ipTarget.getValue().ordinal() << 1);
        byte tcp = (this.isTCP.getValue() ? this.isTCP.getValueTrue() : this.isTCP.getValueFalse());

        this.infoIP.setValue((byte) (tcp + ipTargetByte));
    }

    /** change la valeur ecriture dependant de la version */
    private void changeWritingValue() {
        // Version 0 sends writing's true as 1; version 1 and above send it as 2.
        if (this.version.intValue() >= 1) {
            this.writing.setValueTrue(2);
        } else {
            this.writing.setValueTrue(1);
        }
    }
}
