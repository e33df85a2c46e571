/*
 * Declares message type 9408 with no fields of its own beyond those inherited.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(9408)
public class DataGetStateInfo extends AbstractDataDefinition {
	// CLI_GET_STATEINFOS

}
