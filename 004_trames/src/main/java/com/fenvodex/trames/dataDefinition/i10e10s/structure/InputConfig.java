/*
 * Configuration of one input: its number, debounce, minimum difference and three analog level
 * bytes. compareTo sorts configs by input number alone, so two configs with equal numbers compare
 * as equal.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;

public class InputConfig implements Comparable<InputConfig> {
	public ByteField num=new ByteField();
	public ByteField debounce=new ByteField();
	public ByteField minDiff=new ByteField();
	public ArrayByteField analogicLevels=new ArrayByteField(3);
	
	public int compareTo(InputConfig o) {
		return num.compareTo(o.num);
	}
}
