/*
 * Answer frame for message type 0x0213 that sends one packed byte and a 16-byte data block; a
 * listener set in the constructor decodes the packed byte into the shown block number and error
 * code each time it changes.
 */
package com.fenvodex.trames.dataDefinition.T1356_clavier_2f_125k;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

@TrameMessageType(value = 0x0213, lastUpdate = "2012-05-10 15:50")
public class DataBlockSignature extends DataDefinitionAnswer {
	
	@Override
	public String getFieldnameErrorCode() {
		return "errorCode";
	}
	
	/**
	 * Valeur interne avec le numéro du bloc en retour et si une erreur est survenue à 0x80 dessus.
	 */
	@TrameFieldDisplay(visible = false)
	@TrameField
	public ByteField internal = new ByteField();
	
	/**
	 * Not sent in the frame; its value is only set from bit 7 of internal.
	 */
	@TrameFieldDisplay
	public ByteField errorCode = new ByteField();
	
	/**
	 * Numero de bloc (valeur limité à 63)
	 */
	@TrameFieldDisplay
	public ByteField blockNumber = new ByteField();
	
	/**
	 * Donnée sur 16 bytes.
	 */
	@TrameField
	public ArrayByteField dataBlock=new ArrayByteField(16);
	
	public DataBlockSignature() {
		internal.addChangeListener(new FieldTrameChangeListener() {
			public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
				// The low six bits give the block number and bit 7 picks the code, so internal
				// 0x85 gives block 5 with code 0x62, while 0x05 gives block 5 with code 1.
				blockNumber.setValue(internal.intValue() & 0x3F);
				errorCode.setValue((internal.intValue() & 0x80) == 0?1:0x62);
			}
		});	
	}		
}
