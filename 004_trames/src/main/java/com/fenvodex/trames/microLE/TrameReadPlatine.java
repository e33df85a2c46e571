/*
 * Pairs a DataReadPlatine request with its DataReadPlatineAnswer on AbstractTrame and overrides
 * the recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataReadPlatine;
import com.fenvodex.trames.dataDefinition.microLE.DataReadPlatineAnswer;

/**
 * Trame lecture caractéristiques platine d'entrée micro G1
 */
public class TrameReadPlatine extends AbstractTrame<DataReadPlatine, DataReadPlatineAnswer> {

	public TrameReadPlatine() {
		super(new DataReadPlatine(), new DataReadPlatineAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		// Half the 100 that TrameWritePlatine uses for the matching write.
		return 50;
	}
}
