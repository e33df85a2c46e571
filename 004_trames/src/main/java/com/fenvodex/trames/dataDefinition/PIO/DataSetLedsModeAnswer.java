/*
 * Reply payload for message type 8839, pairing a return code with the version byte of the LED mode
 * request.
 */
package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * TRAME_SET_LEDS_MODE_OK = 8839
 */
@TrameMessageType(value = 8839, lastUpdate = "2011-10-20")
public class DataSetLedsModeAnswer extends DataDefinitionAnswer {
    /**
     * Defaults to 0xFF rather than 0 before any value is set.
     */
    @TrameField
    public ByteField returnCode = new ByteField(0xFF);
    @TrameField(isVersionField = true)
    public ByteField version;

}
