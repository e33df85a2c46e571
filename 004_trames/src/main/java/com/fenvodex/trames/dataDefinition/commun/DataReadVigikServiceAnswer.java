/*
 * Models the answer to a read-service request. Its frame fields are a name, a code, key data, a
 * day mask, three start/end time pairs, a 128-byte public key and a packed 16-bit interne word.
 * noServiceAfter, offset and doors carry only a display annotation. They are filled from interne
 * by a listener registered in the constructor, so they refresh each time interne changes.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.TimeField;

@TrameMessageType(value = 65395, lastUpdate = "2011-08-24")
public class DataReadVigikServiceAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;


    @TrameField(isVersionField = true)
    public ByteField version = new ByteField();

    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField mode = new ByteField(0x11);

    @TrameFieldDisplay(visible = false)
    @TrameField
    public ShortField interne = new ShortField();


    /**
     * Derived from interne: true when all 16 bits of that word are set.
     */
    @TrameFieldDisplay
    public BooleanField noServiceAfter = new BooleanField(false);

    /**
     * Holds the low 10 bits of interne. It is refreshed only while noServiceAfter is false;
     * otherwise it keeps its previous value.
     */
    @TrameFieldDisplay
    public ShortField offset = new ShortField(0);

    /**
     * Holds the top 4 bits of interne, shifted down to a 0..15 value before being handed to the
     * bit set.
     */
    @TrameFieldDisplay
    public BitsEnumField<EnumDoors> doors = new BitsEnumField<EnumDoors>(EnumDoors.class);

    @TrameField
    public StringField name = new StringField(32, StringField.StringOption.ZERO);


    @TrameField
    public HexaStringField code = new HexaStringField(4);

    @TrameField
    public ByteField keyVersion;

    @TrameField
    public ByteField keySize;

    @TrameField
    public BitsEnumField<EnumDays> days = new BitsEnumField<EnumDays>(EnumDays.class, 0x00l);


    @TrameField
    public TimeField startTime1;

    @TrameField
    public TimeField startTime2;

    @TrameField
    public TimeField startTime3;


    @TrameField
    public TimeField endTime1;

    @TrameField
    public TimeField endTime2;

    @TrameField
    public TimeField endTime3;


    @TrameField
    public ArrayByteField publicKey = new ArrayByteField(128, false);

    public DataReadVigikServiceAnswer() {
        this.interne.addChangeListener(new FieldTrameChangeListener() {

            @Override
            public void change(IFieldTrameType field, Object oldValue, Object newValue) {
                // 0xFFFF marks the absence of a following service
                DataReadVigikServiceAnswer.this.noServiceAfter.setValue((DataReadVigikServiceAnswer.this.interne.getValue() & 0xFFFF) == 65535);
                // The 0xFFFF mask above turns a negative short such as -1 into 65535, so that
                // value counts as no following service. Offset and doors are then left untouched.
                if (!DataReadVigikServiceAnswer.this.noServiceAfter.getValue()) {
                    // Worked example: interne 0x3005 gives offset 5 and doors 3. Bits 10 and 11
                    // feed neither field.
                    DataReadVigikServiceAnswer.this.offset.setValue(DataReadVigikServiceAnswer.this.interne.getValue() & 0x03FF);
                    DataReadVigikServiceAnswer.this.doors.setValue((DataReadVigikServiceAnswer.this.interne.getValue() & 0xF000) >> 12);
                }
            }
        });
    }
}
