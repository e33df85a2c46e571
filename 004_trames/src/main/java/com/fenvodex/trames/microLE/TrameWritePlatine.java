/*
 * Pairs a DataWritePlatine request with its DataWritePlatineAnswer on AbstractTrame and overrides
 * the recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataWritePlatine;
import com.fenvodex.trames.dataDefinition.microLE.DataWritePlatineAnswer;

/**
 * Trame ecriture caractéristiques platine d'entrée micro G1
 */
public class TrameWritePlatine extends AbstractTrame<DataWritePlatine, DataWritePlatineAnswer> {

	public TrameWritePlatine() {
		super(new DataWritePlatine(), new DataWritePlatineAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		// Twice the 50 allowed for TrameReadPlatine.
		return 100;
	}
}
