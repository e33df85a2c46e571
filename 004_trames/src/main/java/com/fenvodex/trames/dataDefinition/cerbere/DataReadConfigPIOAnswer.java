package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.PIO.DataReadConfigAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * Utiliser cette méthode (typePIO, ...) est équivalent à utiliser un
 * ObjectField<DataReadConfigPIOAnswer>.
 * 
 * Version du PIO.
 *
 *  version: 0 RFU 
 * 				0x01: Version 1 
 * 				0xFF: Composant absent alors que présent dans une précédente 
 * 					configuration 
 * 				0xFE: Composant non identifié (nombre de boutons). 
 * 
 */
public class DataReadConfigPIOAnswer extends DataDefinitionAnswer {
	
	/**
	 * Answer to a dialog read that carries the configuration of a PIO; typePIO packs the type, the
	 * door count and the option as bits.
	 */
	@TrameField
	public ByteField errorCode;

	/** Version du protocole logiciel. */
	@TrameField
	public ByteField version;
	
	@TrameField
	public EnumField<DataReadDialog.Table> readTable = new EnumField<>(DataReadDialog.Table.RFU7);

	@TrameField
	public ByteField offset;

	@TrameField
	public ByteField errorCodePIO;

	@TrameField
	public ByteField versionPIO;

	/**
	 * Type de PIO.
	 */
	@TrameField
	public ByteField typePIO;

	/**
	 * RFU, possiblié de lecte type struct.
	 */
	@TrameField
	public ByteField rfu;
	
	/**
	 * Get Type de PIO equipped.
	 * @return	Return type of equipment.
	 */
	public DataReadConfigAnswer.TypePIO getType() {
		// Bits 0 to 2 select the type by ordinal; a value outside TypePIO throws
		// ArrayIndexOutOfBoundsException.
		int i = typePIO.getValue()&0x07;
		return DataReadConfigAnswer.TypePIO.values()[i];
	}

	/**
	 * Get Nombre de lecteurs TTLs.
	 * @return	Nb de doots de action
	 */
	public byte getNbDoors() {
		// Bit 3 set means 2 doors, clear means 4.
		int i = (typePIO.getValue()&0x08)>>3;
		return (byte) (i==1 ? 2 : 4);
	}

    /**
	 * Get Option du PIO.
	 * @return	Return option of equipment.
	 */
	public DataReadConfigAnswer.PioOptions getOption() {
		// Bits 4 to 6 select the option by ordinal, e.g. 0x25 gives option 2.
		int i = (typePIO.getValue()&0x70)>>4;
		return DataReadConfigAnswer.PioOptions.values()[i];
	}
}
