/*
 * Decodes the status answer, message type 0xff8d. internalFct is read from the frame but hidden
 * from display. Whenever it changes, its two nibbles are turned into extReaderState and extReader,
 * which are shown but carry no @TrameField. That listener picks EnumFunctionState and
 * EnumExtReader constants by ordinal, so reordering them changes how values decode.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(0xff8d)
public class DataGetStatusAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField returnCode;
    @TrameField
    public ByteField version;
    @TrameField
    public ByteField nbreWatchdog;
    @TrameField
    public EnumField<EnumAccusState> accusState;
    @TrameField
    public EnumField<EnumHourState> hourState;
    @TrameField
    public EnumField<EnumMFRState> mifareState;
    @TrameField
    @TrameFieldDisplay(visible = false)
    public ByteField internalFct;

    @TrameFieldDisplay
    public EnumField<EnumFunctionState> extReaderState;
    @TrameFieldDisplay
    public EnumField<EnumExtReader> extReader;

    public DataGetStatusAnswer() {
        // returnCode starts at 0xff until an answer sets it.
        this.returnCode = new ByteField((byte) 0xff);

        this.accusState = new EnumField<EnumAccusState>(EnumAccusState.NOT_MANAGED);
        this.hourState = new EnumField<EnumHourState>(EnumHourState.NOT_RTC);
        this.mifareState = new EnumField<EnumMFRState>(EnumMFRState.NOT_MANAGED);
        this.internalFct = new ByteField();
        this.extReaderState = new EnumField<EnumFunctionState>(EnumFunctionState.NOT_MANAGED);
        this.extReader = new EnumField<EnumExtReader>(EnumExtReader.OTHER);

        internalFct.addChangeListener(new FieldTrameChangeListener() {

            public void change(IFieldTrameType trameField, Object oldValue, Object newValue) {
                // low nibble: reader state, high nibble: reader type
                int v = internalFct.intValue();
                // Example: 0x82 gives state 2, DIALOG_OK, and reader 8, READER_1356. A state of 3
                // or more falls back to NOT_MANAGED, and a reader of 11 or more to OTHER.
                int state = v & 0x0F;
                int reader = (v & 0xf0) >> 4;
                EnumFunctionState[] states = EnumFunctionState.values();
                EnumExtReader[] readers = EnumExtReader.values();
                extReaderState.setValue(state < states.length ? states[state] : EnumFunctionState.NOT_MANAGED);
                extReader.setValue(reader < readers.length ? readers[reader] : EnumExtReader.OTHER);
            }
        });
    }

    public enum EnumAccusState {

        NOT_MANAGED,
        LOW,
        HIGHT,
    };

    public enum EnumHourState {

        NOT_RTC,
        SET_1998,
        SAVE_OK,
    };

    public enum EnumMFRState {

        NOT_MANAGED,
        DIALOG_FAIL,
        DIALOG_OK,
    };

    /**
     * Indexed by the low nibble of internalFct; only 0 to 2 have a constant.
     */
    public enum EnumFunctionState {

        NOT_MANAGED,
        DIALOG_FAIL,
        DIALOG_OK,
    }

    /**
     * Indexed by the high nibble of internalFct; only 0 to 10 have a constant.
     */
    public enum EnumExtReader {

        OTHER,
        PROXY,
        HF,
        IR,
        KEYBOARD,
        CONTACT_KEY,
        CARD,
        PROXY_WITH_VIGIK,
        READER_1356,
        READER_1356_WITH_KEYBOARD,
        READER_1356_WITH_INTER,
    };

}
