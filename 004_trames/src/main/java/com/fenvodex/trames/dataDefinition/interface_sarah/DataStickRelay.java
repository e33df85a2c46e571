/*
 * Request, type 0x1B36, whose only content is relays, an ArrayByteField created with size 32.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;

@TrameMessageType(0x1B36)
public class DataStickRelay extends AbstractDataDefinition {

	@TrameField
	public ArrayByteField relays = new ArrayByteField(32);
}
