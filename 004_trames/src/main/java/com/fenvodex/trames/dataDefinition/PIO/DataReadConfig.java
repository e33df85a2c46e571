/*
 * Request payload for message type 0x2280 whose only declared frame field is a one-byte version.
 */
package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x2280)
public class DataReadConfig extends AbstractDataDefinition {
    @TrameField
    public ByteField version;
}
