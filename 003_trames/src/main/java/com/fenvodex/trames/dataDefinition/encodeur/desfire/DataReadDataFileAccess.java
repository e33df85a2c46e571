package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Request to read a data file, type 0xE8. The offset fits in one byte, while the length is a
 * short, so it may exceed 255.
 */
@TrameMessageType(value=0xE8, lastUpdate="2011-05-03")
public class DataReadDataFileAccess extends AbstractDataDefinition
{
	/** Version du protocole utilisé */
	@TrameField
	public ByteField version;
	/** Numéro de fichier */
	@TrameField
	public ByteField fileID;
	/** Offset du premier octet lu */
	@TrameField
	public ByteField offset;
	/** Taille des données à lire */
	@TrameField
	public ShortField length;
}
