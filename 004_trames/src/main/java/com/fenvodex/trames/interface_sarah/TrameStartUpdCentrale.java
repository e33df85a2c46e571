/*
 * Binds the DataStartUpdCentrale request to its DataStartUpdCentraleAnswer reply in an
 * AbstractTrameModuleIP frame.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataStartUpdCentrale;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataStartUpdCentraleAnswer;

public class TrameStartUpdCentrale extends AbstractTrameModuleIP<DataStartUpdCentrale, DataStartUpdCentraleAnswer> {

	public TrameStartUpdCentrale(){
		// Each instance builds its own request and answer objects.
		super(new DataStartUpdCentrale(), new DataStartUpdCentraleAnswer());
	}
}
