/*
 * Payload for message type 8837 sent from the device, reporting a system event as a version byte
 * followed by a two-byte error code.
 */
package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinitionFromDevice;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * TRAME_SYSTEM_EVENT = 8837
 */
@TrameMessageType(value = 8837, lastUpdate = "2011-10-20")
public class DataSystemEvent extends AbstractDataDefinitionFromDevice {
    @TrameField(isVersionField = true)
    public ByteField version;
    @TrameField
    public ShortField errorCode;
}
