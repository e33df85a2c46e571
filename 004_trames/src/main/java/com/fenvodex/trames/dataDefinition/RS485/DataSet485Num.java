/*
 * Request payload for message type 65516 carrying a version byte, an idApp byte, a macprod field
 * and the num485 byte to assign.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

@TrameMessageType(value = 65516, lastUpdate = "2011-10-24")
public class DataSet485Num extends AbstractDataDefinition
{
	@TrameField(isVersionField = true)
	public ByteField version;
	@TrameField
	public ByteField idApp;
	@TrameField
	public MacProdField macprod;
	@TrameField
	public ByteField num485;
}
