/*
 * Request, type 0x1B0C, carrying a name, a site id and site name, two hex codes created with size
 * 4, and one logical number byte for each of doors 1 to 4. DataStartUpdCentraleAnswer, type
 * 0x1B0D, replies to it.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(0x1B0C)
public class DataStartUpdCentrale extends AbstractDataDefinition {
	
	@TrameField
	public StringField name = new StringField(16);
	@TrameField
	public IntegerField siteId;
	@TrameField
	public StringField siteName = new StringField(16);
	@TrameField
	public HexaStringField codePat =  new HexaStringField(4);
	@TrameField
	public HexaStringField codeGest = new HexaStringField(4);
	@TrameField
	public ByteField logicNumDoor1;
	@TrameField
	public ByteField logicNumDoor2;
	@TrameField
	public ByteField logicNumDoor3;
	@TrameField
	public ByteField logicNumDoor4;

	public DataStartUpdCentrale() {
		super();
	}
	
}
