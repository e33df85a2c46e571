/*
 * Event message 10501: an event and sub-event code, a timestamp, three identifiers, a 16-bit relay
 * mask and an identification buffer sized by identSize. The class also serves as its own answer.
 * Validity depends only on the version byte, and the error code is fixed, so a caller can check a
 * received event like any other answer.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.consts.ReturnCode;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.IDataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateTimeField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(10501)
public class DataEvent extends AbstractDataDefinition implements IDataDefinitionAnswer {

    /** Version de la trame. */
    @TrameField
    public ByteField version = new ByteField(255);

    /** Event à lever. */
    @TrameField
    public ByteField event = new ByteField(0x00);

    /** SubEvent à lever. */
    @TrameField
    public ByteField subEvent = new ByteField(0x00);

    @TrameField
    public DateTimeField dateEvent;

    @TrameField
    public ShortField idn1;

    @TrameField
    public ShortField idn2 = new ShortField(0xFFFF);

    @TrameField
    public ShortField idn3 = new ShortField(0xFFFF);

    @TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
    @TrameField
    public ShortField relay = new ShortField(0x00);

    @TrameFieldDisplay(linkedField = "identification")
    @TrameField
    public ByteField identSize;

    /**
     * Identifiant de l'évènement.
     */
    @TrameField
    public ArrayField<ByteField> identification = new ArrayField<>(ByteField.class, 0);

    /**
     * Before returning the array, makes its length match identSize, creating an empty array first
     * if needed; identSize must already hold a value, because it is read without a null check.
     */
    public ArrayField getIdentification() {
        if (this.identification == null) {
            this.identification = new ArrayField<>(ByteField.class, 0);
        }

        if (this.identification != null &&
            this.identification.length()!=this.identSize.getValue().byteValue()) {

            this.identification.setLength(this.identSize.getValue().byteValue());
        }

        return this.identification;
    }

    /**
     * Set state at relais.
     * @param num       Num relais.
     * @param state     Nouvel état du relais.
     */
    public void setRelais(byte num, boolean state) {
        // Bit num of relay holds the state of relay num; for num 3 the mask is 0x0008, and
        // switching it on over 0x0001 gives 0x0009.
        if(num>=0 && num<=16) {
            short mask = (short) (1<<num);
            short value = this.relay.getValue();

            if(state) {
                this.relay.setValue((short) (value | mask));
            } else {
                // Clears only that bit by ANDing with the inverted mask: 0x0009 & (0xFFFF ^
                // 0x0008) gives 0x0001.
                this.relay.setValue((short) (value & (0xFFFF ^ mask)));
            }
        }
    }

    @Override
    public boolean isValid() {
        // A version of 0xFF, which is also the default of 255, marks the event as invalid, so a
        // new event stays invalid until a real version is set.
        return this.version.getValue().byteValue()!=((byte)0xFF);
    }

    @Override
    public byte getErrorCode() {
        // Returns 1 whatever the content; getErrorStr turns this code into text through
        // ReturnCode.
        return 1;
    }

    @Override
    public String getErrorStr() {
        return ReturnCode.asText((short) getErrorCode());
     }

    @Override
    public boolean isIgnored() {
        return false;
    }

}
