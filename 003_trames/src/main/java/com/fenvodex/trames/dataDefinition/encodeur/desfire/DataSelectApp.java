package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

/**
 * Request to select an application, type 0xD4. The identifier is a 3-byte hexadecimal string built
 * with a false second flag.
 */
@TrameMessageType(value=0xD4, lastUpdate="2011-05-30")
public class DataSelectApp extends AbstractDataDefinition
{
	/** Version du protocole utilisé */
	@TrameField
	public ByteField version;
	/** Aide pour le multi application (code d'identification des applications) */
	@TrameField
	public HexaStringField codeAID = new HexaStringField(3, false);
}
