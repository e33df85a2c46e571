/*
 * Raw state of one input as a number byte and a value byte.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ByteField;

public class InputState {
	public ByteField num=new ByteField();
	public ByteField value=new ByteField();
	
	/**
	 * Shown in display output. It decodes num through EnumTorInput.valueOf, so an unknown number
	 * shows as UNDEFINED.
	 */
	@TrameFieldDisplay
	public EnumTorInput getTorInput() {
		return EnumTorInput.valueOf(num.intValue());
	}
}
