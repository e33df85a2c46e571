package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.IntegerField;

/**
 * Get access code for the message 0xA0 (EncapsuleTrameFDI)
 */
@TrameMessageType(0x1BC2)
public class DataInitIdentifyIntSarah extends AbstractDataDefinition {

    /**
     * Address to give access
     */
    @TrameField
    public IntegerField address;

    /**
     * RFU (filled with 0x00)
     */
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(4);

    /**
     * C.R.C to initialize module (unknown the formula)
     */
    @TrameField
    public IntegerField crc16;
}
