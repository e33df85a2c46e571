/*
 * Builds the 0x1BCE request that clears the kinds of data selected in a bit set, sent with a
 * version byte and ten reserved bytes.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Clear selected data
 */
@TrameMessageType(0x1BCE)
public class DataRazDatas extends AbstractDataDefinition {

    /**
     * Data version
     */
    @TrameField
    public ByteField version;

    /**
     * Starts with RESIDENTS as its selected value.
     */
    @TrameField
    public BitsEnumField<DataTypes> datas = new BitsEnumField<>(DataTypes.RESIDENTS);

    /**
     * RFU
     */
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(10);

    /**
     * Eight constants, of which only RESIDENTS is named; the other seven are reserved.
     */
    public enum DataTypes {
        RESIDENTS,
        RFU1,
        RFU2,
        RFU3,
        RFU4,
        RFU5,
        RFU6,
        RFU7
    }

}
