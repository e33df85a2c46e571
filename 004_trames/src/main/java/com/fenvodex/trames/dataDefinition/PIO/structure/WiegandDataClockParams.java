/*
 * One door's reader settings as carried inside DataSetParamsWiegandDataClock, defaulting to
 * data/clock with 26 Wiegand bits. A listener in the constructor ties the filter array to
 * lengthSiteCode, so changing the site code length resizes the filter to the same number of bytes.
 */
package com.fenvodex.trames.dataDefinition.PIO.structure;

import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

public class WiegandDataClockParams {
    public EnumField<EnumWiegandDataClock> type = new EnumField<EnumWiegandDataClock>(EnumWiegandDataClock.DATA_CLOCK);

    public EnumField<EnumWiegandBits> bits = new EnumField<EnumWiegandBits>(EnumWiegandBits.BITS_26);

    public ByteField rfu = new ByteField();

    /**
     * Defaults to 0xFF rather than 0.
     */
    public ByteField nbreISO2Char = new ByteField(0xFF);

    public ByteField offsetSiteCode = new ByteField(0, 4);

    public ByteField lengthSiteCode = new ByteField(0, 4);

    public ByteField offsetKeyCode = new ByteField(0, 4);

    public ByteField lengthKeyCode = new ByteField(0, 4);

    /**
     * Starts with length 0 and fixed length; the lengthSiteCode listener below resizes it.
     */
    public ArrayByteField filter = new ArrayByteField(0);

    public ShortField rfu2 = new ShortField();

    public WiegandDataClockParams() {
        this.filter.setDynLength(false);

        this.lengthSiteCode.addChangeListener(new FieldTrameChangeListener() {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                // For example, setting lengthSiteCode to 3 makes filter three bytes long.
                filter.setLength(lengthSiteCode.intValue());
            }
        });
    }
}
