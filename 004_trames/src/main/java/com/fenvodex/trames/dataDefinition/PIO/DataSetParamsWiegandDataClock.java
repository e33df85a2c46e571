/*
 * Request payload for message type 8840 that sets Wiegand or data/clock reader parameters per
 * door. The doors bit set chooses the doors, and a change listener sizes the params array to the
 * result of getBitSetCount over bit positions 0 to 7 of the doors value, giving one
 * WiegandDataClockParams block per entry. Set doors before filling params, since each change to
 * doors changes the array length.
 */
package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.EnumSelectDoors;
import com.fenvodex.trames.dataDefinition.PIO.structure.WiegandDataClockParams;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * TRAME_SET_PARAMS_WIEGAND_DATA_CLOCK = 8840
 */
@TrameMessageType(value = 8840, lastUpdate = "2012-05-10 14:00")
public class DataSetParamsWiegandDataClock extends AbstractDataDefinition {
    @TrameField(isVersionField = true)
    public ByteField version;

    @TrameFieldDisplay(linkedField = "params")
    @TrameField
    public BitsEnumField<EnumSelectDoors> doors = new BitsEnumField<EnumSelectDoors>(EnumSelectDoors.class, 0L);

    /**
     * Starts with length 0; only its length is driven by doors, through the listener installed
     * below.
     */
    @TrameField
    public ArrayField<ObjectField<WiegandDataClockParams>> params = new ArrayField<ObjectField<WiegandDataClockParams>>(new ObjectField<WiegandDataClockParams>(new WiegandDataClockParams()), 0);

    public DataSetParamsWiegandDataClock() {
        this.params.setDynLength(false);

        this.doors.addChangeListener(new FieldTrameChangeListener() {
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // Runs on every doors change, so editing doors after filling params can change how
                // many entries remain.
                params.setLength(getBitSetCount(doors.getValue().intValue(), 0, 7));
            }
        });
    }

}
