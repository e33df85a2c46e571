/*
 * Answer type 6967, adding to the inherited module answer layout one trame field: a one-byte
 * return code that starts at 0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 6967)
public class DataStickRelayAnswer extends DataDefinitionModuleIPAnswer {

	/** Code retour */
	@TrameField
	public ByteField returnCode = new ByteField((byte) 0xFF);

}
