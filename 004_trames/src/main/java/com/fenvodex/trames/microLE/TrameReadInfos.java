/*
 * Pairs a DataReadInfos request with its DataReadInfosAnswer on AbstractTrame, keeping the
 * inherited recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataReadInfos;
import com.fenvodex.trames.dataDefinition.microLE.DataReadInfosAnswer;

/**
 * Trame lecture divers
 */
public class TrameReadInfos extends AbstractTrame<DataReadInfos, DataReadInfosAnswer> {

	public TrameReadInfos() {
		// Each instance builds its own request and answer objects.
		super(new DataReadInfos(), new DataReadInfosAnswer());
	}
}
