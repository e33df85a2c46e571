/*
 * Describes reply 0x2427. It has a return code starting at 0xFF, version, macprod, nbTrame and
 * trameNum, the input number, the record time (TimeSecondsField) and the date, then byteCount and
 * a values block.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.MacProdField;
import com.fenvodex.trames.fieldsTypes.TimeSecondsField;

@TrameMessageType(value = 0x2427, lastUpdate = "2010-12-17")
public class DataReadInputRecordAnswer extends DataDefinitionModuleIPAnswer {

	@TrameField
	public ByteField returnCode = new ByteField((byte) 0xff);
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public MacProdField macprod;
	
	/**
	 * In the request, nbTrame and trameNum are packed by hand into one intern byte. Here they are
	 * separate frame fields, each built with the arguments 0 and 4.
	 */
	@TrameField
	public ByteField nbTrame = new ByteField(0, 4);
	
	@TrameField
	public ByteField trameNum = new ByteField(0, 4);
	
	@TrameField
	public ByteField inputNum;
	
	@TrameField
	public TimeSecondsField recTime; 
	
	@TrameField
	public DateField recDate = new DateField(true);
	
	@TrameField
	public ByteField byteCount;
	
	@TrameField
	public ArrayByteField values;	
}
