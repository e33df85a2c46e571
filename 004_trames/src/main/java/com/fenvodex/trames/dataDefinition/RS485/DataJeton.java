package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;

/**
 * Token: no message type and no data, the two header bytes carry it all.
 */
public class DataJeton extends AbstractDataDefinition {

}
