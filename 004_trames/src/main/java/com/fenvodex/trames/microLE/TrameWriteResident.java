/*
 * Pairs a DataWriteResident request with its DataWriteResidentAnswer on AbstractTrame and picks
 * the recommended timeout from the request's action.
 */
package com.fenvodex.trames.microLE;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.microLE.DataWriteResident;
import com.fenvodex.trames.dataDefinition.microLE.DataWriteResidentAnswer;
import com.fenvodex.trames.dataDefinition.microLE.structure.EnumResidentAction;

/**
 * Trame ecriture badges resident micro G1
 */
public class TrameWriteResident extends AbstractTrame<DataWriteResident, DataWriteResidentAnswer> {

	public TrameWriteResident() {
		super(new DataWriteResident(), new DataWriteResidentAnswer());
	}

	@Override
	public int getRecommendedTimeout() {
		// The action is read at each call, so it must be set and non-null before the timeout is
		// requested; RAZ gets 5000, any other action 60.
		if(getRequest().action.equals(EnumResidentAction.RAZ)){
			return 5000;
		}
		else{
			return 60;
		}
	}
}
