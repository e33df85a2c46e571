/*
 * Answer frame with message type 27. In declared order it carries an errorCode, a hex code of size
 * 4 and a data array built for 256 byte fields.
 */
package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(27)
public class DataReadKeySector1356Answer  extends  DataDefinitionAnswer  {
	@TrameField
	public ByteField errorCode;


	@TrameField
	public HexaStringField code = new HexaStringField(4);
	
	@TrameField
	public ArrayField<ByteField> data = new ArrayField<ByteField>(ByteField.class, 256);
	
}
