/*
 * Declares message type 214 as a set of @TrameField fields: a version byte, a three-unit hex AID
 * string, an encryption choice starting on EnumDesfireCryptage.AES, a key count, an access key
 * byte and a group of key-setting flags.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;

@TrameMessageType(value = 214, lastUpdate = "2011-05-30")
public class DataCreateAppli extends AbstractDataDefinition {

	@TrameField
	public ByteField		version;

	/**
	 * Built with 3 and false, the same arguments DataDeleteApp passes for its own codeAID.
	 */
	@TrameField
	public HexaStringField	codeAID			= new HexaStringField(3,false);
	@TrameField
	public EnumField<EnumDesfireCryptage> typeCrypt = new EnumField(EnumDesfireCryptage.AES);

	// Le nombre de cles configurable pour l'application
	@TrameField
	public ByteField		nbKey			= new ByteField(14);

	//Cle d'acces à l'application
	@TrameField
	public ByteField		accessKey;

	/**
	 * Built from EnumDesfireKeySettings with 11L and 4, while DataGetKeySettingAnswer builds this
	 * field type with 9L only.
	 */
	@TrameField
	public BitsEnumField<EnumDesfireKeySettings> keySettings	= new BitsEnumField<>(EnumDesfireKeySettings.class, 11L, 4);

}
