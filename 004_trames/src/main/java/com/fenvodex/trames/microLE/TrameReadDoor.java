/*
 * Pairs a DataReadDoor request with its DataReadDoorAnswer on AbstractTrame and sets a recommended
 * timeout of 100.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataReadDoor;
import com.fenvodex.trames.dataDefinition.microLE.DataReadDoorAnswer;

/**
 * Trame lecture portes
 */
public class TrameReadDoor extends AbstractTrame<DataReadDoor, DataReadDoorAnswer> {

	public TrameReadDoor() {
		super(new DataReadDoor(), new DataReadDoorAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		// Same value as TrameWriteDoor and TrameWritePlatine use.
		return 100;
	}
}
