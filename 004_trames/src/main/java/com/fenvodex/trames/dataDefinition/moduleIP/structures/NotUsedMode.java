/*
 * Parameters for an unused input: one ArrayByteField of size 12.
 */
package com.fenvodex.trames.dataDefinition.moduleIP.structures;

import com.fenvodex.trames.fieldsTypes.ArrayByteField;

public class NotUsedMode{
	public ArrayByteField rfu = new ArrayByteField(12);
}
