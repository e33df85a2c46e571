/*
 * Pairs a DataWriteInfos request with its DataWriteInfosAnswer on AbstractTrame, keeping the
 * inherited recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataWriteInfos;
import com.fenvodex.trames.dataDefinition.microLE.DataWriteInfosAnswer;

/**
 * Trame écriture divers
 */
public class TrameWriteInfos extends AbstractTrame<DataWriteInfos, DataWriteInfosAnswer> {

	public TrameWriteInfos() {
		// Each instance builds its own request and answer objects.
		super(new DataWriteInfos(), new DataWriteInfosAnswer());
	}
}
