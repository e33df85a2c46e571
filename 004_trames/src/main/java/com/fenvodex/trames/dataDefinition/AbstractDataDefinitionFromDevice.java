/*
 * Default answer behaviour for device data: an answer is valid once setData has filled it, is
 * never ignored, and reports a fixed error code.
 */
package com.fenvodex.trames.dataDefinition;

import com.fenvodex.trames.consts.ReturnCode;

public abstract class AbstractDataDefinitionFromDevice 
		extends AbstractDataDefinition
		implements IDataDefinitionAnswer {

	@Override
	public boolean isValid() {
		return this.isInformed();
	}
	
	@Override
	public byte getErrorCode() {
		return 1;
	}

	@Override
	public String getErrorStr() {
		// Widens the byte code to short, as ReturnCode.asText expects.
		return ReturnCode.asText((short)this.getErrorCode());
	}

	@Override
	public boolean isIgnored() {
		return false;
	}
}
