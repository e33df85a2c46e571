/*
 * Builds the 0x1B10 request that clears the personal message of all contactors: a hidden type byte
 * 0x12 followed by a hidden 78-byte block set entirely to 0xFF, with no keycode, unlike
 * DataDelMessageResident.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;

import java.util.Arrays;

/**
 * Completely clears the personal message of all the contactors.
 */
@TrameMessageType(0x1B10)
public class DataRazMessageResidents extends AbstractDataDefinition {

    /**
     * Type of message,= 0x12
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField msgType = new ByteField( 0x12 );

    @TrameFieldDisplay(visible = false)
    @TrameField
    public ArrayByteField dataRaz = new ArrayByteField(78, false);

    /**
     * Fills a 78-byte array with 0xFF and loads it into dataRaz; the array length matches the size
     * dataRaz is declared with.
     */
    public DataRazMessageResidents() {
        byte[] datas = new byte[78];

        Arrays.fill(datas, (byte)0xFF);

        dataRaz.fromBytes(datas);
    }

}
