package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.i10e10s.structure.EnumInOutTypes;
import com.fenvodex.trames.fieldsTypes.ArrayBitsField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * Version du 10E10S.
 *
 *  version: 0 RFU 
 * 				0x01: Version 1 
 * 				0xFF: Composant absent alors que présent dans une précédente 
 * 					configuration 
 * 				0xFE: Composant non identifié (nombre de boutons). 
 * 
 */
public class DataReadConfig10E10SAnswer extends DataDefinitionAnswer {

	/**
	 * Answer to a dialog read that carries the configuration of a 10E10S module.
	 */
	@TrameField
	public ByteField errorCode;

	@TrameField
	public ByteField version;

	@TrameField
	public EnumField<DataReadDialog.Table> readTable = new EnumField<>(DataReadDialog.Table.RFU7);

	@TrameField
	public ByteField offset;

	@TrameField
	public ByteField errorCode10E10S;

	@TrameField
	public ByteField version10E10S;

	/**
	 * Ten in/out types, each packed into four bits.
	 */
	@TrameField
	public ArrayBitsField inOuts = new ArrayBitsField<>(new EnumField(EnumInOutTypes.OUT_RELAY_1A), 10, 4);
}
