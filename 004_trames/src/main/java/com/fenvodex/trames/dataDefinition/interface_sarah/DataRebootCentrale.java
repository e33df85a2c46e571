/*
 * Request, type 0x1b1c, with no fields of its own, so the message type is its whole content.
 * DataRebootCentraleAnswer, type 0x1b1D, replies to it.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(0x1b1c)
public class DataRebootCentrale extends AbstractDataDefinition {
	
	public DataRebootCentrale() {
		super();
	}
}
