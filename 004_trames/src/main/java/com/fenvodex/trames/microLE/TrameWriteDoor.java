/*
 * Pairs a DataWriteDoor request with its DataWriteDoorAnswer on AbstractTrame and sets a
 * recommended timeout of 100.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataWriteDoor;
import com.fenvodex.trames.dataDefinition.microLE.DataWriteDoorAnswer;

/**
 * Trame ecriture portes G1
 */
public class TrameWriteDoor extends AbstractTrame<DataWriteDoor, DataWriteDoorAnswer> {

	public TrameWriteDoor() {
		super(new DataWriteDoor(), new DataWriteDoorAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		// Matches the 100 used by TrameReadDoor.
		return 100;
	}
}
