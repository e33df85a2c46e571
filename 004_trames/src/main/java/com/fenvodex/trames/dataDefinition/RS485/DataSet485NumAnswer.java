/*
 * Reply payload for message type 65517: a leading return code followed by the same version, idApp,
 * macprod and num485 fields as the request.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

@TrameMessageType(value = 65517, lastUpdate = "2011-10-24")
public class DataSet485NumAnswer extends DataDefinitionAnswer
{
	@TrameField
	public ByteField returnCode;
	@TrameField(isVersionField = true)
	public ByteField version;
	@TrameField
	public ByteField idApp;
	@TrameField
	public MacProdField macprod;
	@TrameField
	public ByteField num485;
}
