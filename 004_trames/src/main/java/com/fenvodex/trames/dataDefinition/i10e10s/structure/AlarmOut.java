/*
 * Holds one alarm output entry: an output number byte constructed with 0x80 and a short time
 * field.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

public class AlarmOut {
	public ByteField num=new ByteField(0x80);
	public ShortField time=new ShortField();
}
