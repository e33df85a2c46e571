package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Get access code for the message 0xA0 (EncapsuleTrameFDI)
 */
@TrameMessageType(0x1BC0)
public class DataIdentifyIntSarah extends AbstractDataDefinition {

}
