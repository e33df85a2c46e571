/*
 * Pairs a DataReadResident request with its DataReadResidentAnswer on AbstractTrame and overrides
 * the recommended timeout.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataReadResident;
import com.fenvodex.trames.dataDefinition.microLE.DataReadResidentAnswer;

/**
 * Trame lecture badges resident micro G1
 */
public class TrameReadResident extends AbstractTrame<DataReadResident, DataReadResidentAnswer> {

	public TrameReadResident() {
		super(new DataReadResident(), new DataReadResidentAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		// The largest fixed timeout among these microLE frames; only TrameWriteResident exceeds
		// it, for RAZ.
		return 150;
	}
}
