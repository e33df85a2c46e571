/*
 * Pairs a DataReadWriteDoorTime request with its DataReadWriteDoorTimeAnswer on AbstractTrame,
 * keeping the inherited recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataReadWriteDoorTime;
import com.fenvodex.trames.dataDefinition.microLE.DataReadWriteDoorTimeAnswer;

/**
 * Trame lecture/ecriture temps portes
 */
public class TrameReadWriteDoorTime extends AbstractTrame<DataReadWriteDoorTime, DataReadWriteDoorTimeAnswer> {

	public TrameReadWriteDoorTime() {
		// Each instance builds its own request and answer objects.
		super(new DataReadWriteDoorTime(), new DataReadWriteDoorTimeAnswer());
	}
}
