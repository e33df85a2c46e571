package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * This shares message code 0x0218 with DataWriteBlock. It is the answer counterpart of that frame
 * and carries a status byte plus the 16-byte block.
 */
@TrameMessageType(value = 0x0218, lastUpdate = "2012-05-10 17:00")
public class DataWriteBlockAnswer extends DataDefinitionAnswer {

	/**
	 * Code d'erreur : 
	 * 	<ul>
	 * 		<li> 00: acquitement
	 * 		<li> autre code erreur
	 * 		<li> 62: erreur protocole
	 * 		<li> 90: erreur MIFAREe
	 *   </ul> 
	 */
	@TrameField
	public ByteField errorCode;
	
	/**
	 * Donnée sur 16 bytes.
	 */
	@TrameField
	public ArrayByteField dataBlock=new ArrayByteField(16);
}
