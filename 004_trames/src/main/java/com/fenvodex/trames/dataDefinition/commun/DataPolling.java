package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Polling request: no data, only the header.
 */
@TrameMessageType(0xFFEE)
public class DataPolling extends AbstractDataDefinition {

}
