/*
 * Describes reply 0x241F: an error code, a version byte, a type byte and numSim as a hex string of
 * size 10. Three byte blocks of sizes 8, 2 and 4 follow. Unlike the rfu blocks of other replies
 * here, they carry no visibility annotation.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 0x241F, lastUpdate = "2011-01-20")
public class DataReadInfoSimAnswer extends DataDefinitionModuleIPAnswer {

	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public ByteField version;
	
	@TrameField
	public ByteField type;
	
	/**
	 * Passes false to HexaStringField beside the size, while the other hex fields in these classes
	 * use the one-argument constructor.
	 */
	@TrameField 
	public HexaStringField numSim = new HexaStringField(10, false);
	
	@TrameField
	public ArrayByteField rfuNumAbon = new ArrayByteField(8);
	
	@TrameField 
	public ArrayByteField rfuCodePin = new ArrayByteField(2);
	
	@TrameField
	public ArrayByteField rfu = new ArrayByteField(4);
}
