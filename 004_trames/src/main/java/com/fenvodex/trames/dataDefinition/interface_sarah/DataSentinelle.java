/*
 * Request, type 0x1b00, with no fields, so only its message type is sent. DataSentinelleAnswer
 * replies with type 0x1B01.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameMessageType;

@TrameMessageType(value=0x1b00, lastUpdate="2011-10-24")
public class DataSentinelle extends AbstractDataDefinition {

	public DataSentinelle() {
		super();
	}
	
}
