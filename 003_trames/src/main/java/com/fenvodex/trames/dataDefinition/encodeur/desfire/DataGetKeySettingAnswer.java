/*
 * Holds message type 199: the three usual result bytes, a group of EnumDesfireKeySettings flags, a
 * masterKeyAppli byte and an accessKey byte.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 199, lastUpdate = "2011-05-02")
public class DataGetKeySettingAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField		errorCode;

	@TrameField
	public ByteField		version;

	@TrameField
	public ByteField		errorCodeDesFire;

	/**
	 * Built with 9L only, unlike DataCreateAppli, which passes 11L and 4; masterKeyAppli below is
	 * built with 0 and 4.
	 */
	@TrameField
	public BitsEnumField<EnumDesfireKeySettings>	keySettings	= new BitsEnumField<>(EnumDesfireKeySettings.class, 9L);

	@TrameField
	public ByteField		masterKeyAppli = new ByteField(0,4);

	@TrameField
	public ByteField	accessKey;

}
