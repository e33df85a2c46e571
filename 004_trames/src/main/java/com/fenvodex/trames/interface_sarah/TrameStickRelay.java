/*
 * Binds the DataStickRelay request to its DataStickRelayAnswer reply in an AbstractTrameModuleIP
 * frame.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataStickRelay;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataStickRelayAnswer;

public class TrameStickRelay extends AbstractTrameModuleIP<DataStickRelay, DataStickRelayAnswer> {

	public TrameStickRelay(){
		// Each instance builds its own request and answer objects.
		super(new DataStickRelay(), new DataStickRelayAnswer());
	}
}
