/*
 * Reply, type 0x1B01, with one return code byte. The field has package access and no initializer,
 * so code outside this package cannot read it directly.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0x1B01,lastUpdate="2011-10-24")
public class DataSentinelleAnswer extends DataDefinitionAnswer {
	
	public DataSentinelleAnswer() {
		super();
	}
	
	@TrameField
	ByteField returnCode;
}
