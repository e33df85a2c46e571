/*
 * Declares message 6956: a 4-byte hex key code, a lector id, four relay bytes and a lector number
 * constructed with 1.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(6956)
public class DataAddUpdLectSpe extends AbstractDataDefinition {
	@TrameField
	public HexaStringField keycode=new HexaStringField(4);
	@TrameField
	public ByteField lectorId;
	/**
	 * One byte per relay, relay1 to relay4; all four are declared without an instance.
	 */
	@TrameField
	public ByteField relay1;
	@TrameField
	public ByteField relay2;
	@TrameField
	public ByteField relay3;
	@TrameField
	public ByteField relay4;
	@TrameField
	public ByteField lectorNum=new ByteField(1);
}
