package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Deleting rights of residents from a centralized door
 */
@TrameMessageType(0x1B06)
public class DataDelDoor extends AbstractDataDefinition {

    /**
     * Centralized door number (0 to 63)
     */
    @TrameField
    public ByteField doorId;


}
