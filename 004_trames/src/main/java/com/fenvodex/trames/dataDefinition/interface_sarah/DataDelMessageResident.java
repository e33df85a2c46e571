/*
 * Builds the 0x1B10 request that deletes one resident's personal message: a hidden type byte fixed
 * at 0x12, a hidden 74-byte block, then the visible keycode of the resident.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

/**
 * Delete residents personal message
 */
@TrameMessageType(0x1B10)
public class DataDelMessageResident extends AbstractDataDefinition {

    /**
     * Type of message,= 0x12
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField msgType = new ByteField( 0x12 );

    /**
     * Left as constructed here, unlike the 78-byte block that DataRazMessageResidents fills with
     * 0xFF under the same message type.
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ArrayByteField dataRaz = new ArrayByteField(74, false);

    /**
     * Keycode
     */
    @TrameField
    public HexaStringField keycode = new HexaStringField(4);


}
