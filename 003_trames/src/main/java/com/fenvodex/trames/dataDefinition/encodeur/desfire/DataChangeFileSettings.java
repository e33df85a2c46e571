/*
 * Defines the request, message type 0xE2, that changes a file's settings. It sends a version, the
 * file ID, a communication mode, and four access key numbers for read, write, read-write and
 * change rights. No listener links these fields, so each is set independently.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;

/**
 * <p>Classe de définition d'un message de demande de changement des paramètres d'un fichier<br/>
 * <b>Message : Change file settings (0xE2)</b></p>
 */
@TrameMessageType(value = 0xE2,lastUpdate = "2011-05-02")
public class DataChangeFileSettings extends AbstractDataDefinition {

	@TrameField
	public ByteField 								version;

	@TrameField
	public ByteField 								fileID;

	/**
	 * The only field given a default: normal mode is sent unless the caller changes it.
	 */
	@TrameField
	public EnumField<EnumDesfireCommunicationMode> 	communicationMode = new EnumField<EnumDesfireCommunicationMode>(EnumDesfireCommunicationMode.normal);

	@TrameField
	public ByteField 								readAccessKey;

	@TrameField
	public ByteField 								writeAccessKey;

	@TrameField
	public ByteField 								readWriteAccessKey;

	@TrameField
	public ByteField 								changeAccessKey;

}
