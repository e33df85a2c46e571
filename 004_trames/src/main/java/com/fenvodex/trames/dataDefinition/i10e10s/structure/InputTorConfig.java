/*
 * Configuration of one on/off input. It has the same layout as InputConfig, but its number is an
 * EnumTorInput field that starts as UNDEFINED. compareTo orders configs by that enum field.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

public class InputTorConfig implements Comparable<InputTorConfig> {
	public EnumField<EnumTorInput> num=new EnumField<EnumTorInput>(EnumTorInput.UNDEFINED);
	
	public ByteField debounce=new ByteField();
	public ByteField minDiff=new ByteField();
	public ArrayByteField analogicLevels=new ArrayByteField(3);
	
	public int compareTo(InputTorConfig o) {
		return num.compareTo(o.num);
	}
}
