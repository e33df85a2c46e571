package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;

/**
 * Token given back: no message type and no data.
 */
public class DataJetonAnswer extends DataDefinitionAnswer {

}
