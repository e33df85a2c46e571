/*
 * Pairs a DataReadWriteWeigand request with its DataReadWriteWeigandAnswer on AbstractTrame,
 * keeping the inherited recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataReadWriteWeigand;
import com.fenvodex.trames.dataDefinition.microLE.DataReadWriteWeigandAnswer;

/**
 * Trame lecture/ecriture weigand
 */
public class TrameReadWriteWeigand extends AbstractTrame<DataReadWriteWeigand, DataReadWriteWeigandAnswer> {

	public TrameReadWriteWeigand() {
		// Each instance builds its own request and answer objects.
		super(new DataReadWriteWeigand(), new DataReadWriteWeigandAnswer());
	}
}
