/*
 * Holds one relay output entry: a relay number byte and a short time field.
 */
package com.fenvodex.trames.dataDefinition.i10e10s.structure;

import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

public class RelayOut {
	public ByteField num=new ByteField();
	public ShortField time=new ShortField();
}
