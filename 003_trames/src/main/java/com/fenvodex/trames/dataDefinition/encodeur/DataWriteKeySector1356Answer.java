package com.fenvodex.trames.dataDefinition.encodeur;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * <p>Classe de définition d'un message de réponse de l'écriture d'une clé d'un bloc d'un secteur 1356 dans l'encodeur<br/>
 * <b>Message : Réponse d'écriture de clé de secteur 1356 (0x1D)</b></p>
 */
@TrameMessageType(0x1D)
public class DataWriteKeySector1356Answer extends DataDefinitionAnswer {

	/**
	 * Answer to message 0x1C: error byte, sector number, then the block data read back.
	 */
	@TrameField
	public ByteField 						errorCode;

	/**
	 * Two bytes wide, while the request sends the sector number as one byte.
	 */
	@TrameField
	public ShortField 						sectorNum;

	/**
	 * Fixed at 64 single-byte entries whatever the sector size.
	 */
	@TrameField
	public ArrayField<ByteField> 			data = new ArrayField<ByteField>(ByteField.class, 64);

}
