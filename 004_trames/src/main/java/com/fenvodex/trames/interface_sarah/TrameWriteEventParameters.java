/*
 * Binds the DataWriteEventParameters request to its DataWriteEventParametersAnswer reply in an
 * AbstractTrameModuleIP frame, with no timeout or answer overrides.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataWriteEventParameters;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataWriteEventParametersAnswer;

public class TrameWriteEventParameters extends AbstractTrameModuleIP<DataWriteEventParameters, DataWriteEventParametersAnswer> {

	public TrameWriteEventParameters(){
		// Each instance builds its own request and answer objects.
		super(new DataWriteEventParameters(), new DataWriteEventParametersAnswer());
	}
}
