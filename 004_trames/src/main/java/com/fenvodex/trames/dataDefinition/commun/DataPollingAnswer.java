package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

/**
 * Polling answer (also the default acknowledgement): no data, only the header.
 */
@TrameMessageType(0xFFEF)
public class DataPollingAnswer extends DataDefinitionAnswer {

}
