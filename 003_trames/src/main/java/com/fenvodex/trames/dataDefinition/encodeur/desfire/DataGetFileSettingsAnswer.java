/*
 * Holds message type 225: the three usual result bytes, then the same file number, file type,
 * communication mode and four access-key fields that DataCreateFile sends, but without its length.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

@TrameMessageType(value = 225, lastUpdate = "2011-05-02")
public class DataGetFileSettingsAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField	errorCode;

	@TrameField
	public ByteField	version;

	@TrameField
	public ByteField	errorCodeDesFire;

	@TrameField
	public ByteField fileID;

	/**
	 * Starts on the same enum values as DataCreateFile, although all four key bytes below have no
	 * initializer here.
	 */
	@TrameField
	public EnumField<EnumDesfireFileType> fileType = new EnumField(EnumDesfireFileType.standardFile);

	@TrameField
	public EnumField<EnumDesfireCommunicationMode> communicationMode = new EnumField(EnumDesfireCommunicationMode.normal);
	
	@TrameField
	public ByteField	readAccessKey;

	@TrameField
	public ByteField	writeAccessKey;
	
	@TrameField
	public ByteField	readWriteAccessKey;
	
	@TrameField
	public ByteField	changeAccessKey;

}
