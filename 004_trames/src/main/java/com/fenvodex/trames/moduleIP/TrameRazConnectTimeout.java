/*
 * Sends a DataRazConnectTimeout request on AbstractTrameModuleIP and declares that no reply is
 * awaited.
 */
package com.fenvodex.trames.moduleIP;

import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.moduleIP.DataRazConnectTimeout;

/**
 * Pas de réponse
 */
public class TrameRazConnectTimeout extends AbstractTrameModuleIP<DataRazConnectTimeout, DataDefinitionAnswer> {

	public TrameRazConnectTimeout() {
		super(new DataRazConnectTimeout(), new DataDefinitionAnswer());
	}

	@Override
	public boolean awaitedAnswer(){
		// Callers checking awaitedAnswer get false, so they should not wait for a reply to this
		// frame.
		return false;
	}
}
