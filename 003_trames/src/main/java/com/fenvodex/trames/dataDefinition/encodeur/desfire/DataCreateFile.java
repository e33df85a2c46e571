/*
 * Declares message type 228, made of a version byte, a file number, a file type and a
 * communication mode taken from enums, four access-key bytes and a ShortField length.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(value = 228, lastUpdate = "2011-05-25")
public class DataCreateFile extends AbstractDataDefinition {

	@TrameField
	public ByteField	version;

	@TrameField
	public ByteField	fileID;

	/**
	 * Starts on standardFile, and communicationMode on normal, the same starting values that
	 * DataGetFileSettingsAnswer gives these two fields.
	 */
	@TrameField
	public EnumField<EnumDesfireFileType> fileType = new EnumField(EnumDesfireFileType.standardFile);

	@TrameField
	public EnumField<EnumDesfireCommunicationMode> communicationMode	= new EnumField(EnumDesfireCommunicationMode.normal);
	
	@TrameField
	public ByteField	readAccessKey;

	/**
	 * The write, read-write and change key fields are each built with 0, while readAccessKey above
	 * has no initializer.
	 */
	@TrameField
	public ByteField	writeAccessKey	= new ByteField(0);
	
	@TrameField
	public ByteField	readWriteAccessKey	= new ByteField(0);
	
	@TrameField
	public ByteField	changeAccessKey	= new ByteField(0);
	
	@TrameField
	public ShortField	length;
	
}
