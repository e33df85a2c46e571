package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F.structures.DoorConfig;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.fieldsTypes.ArrayField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

/**
 * Version du lecteur.
 *
 *  version: 0 RFU 
 * 				0x01: Version 1 
 * 				0xFF: Composant absent alors que présent dans une précédente 
 * 					configuration 
 * 				0xFE: Composant non identifié (nombre de boutons). 
 * 
 */
public class DataReadConfigB2FAnswer extends DataDefinitionAnswer {
	
	/**
	 * Answer to a dialog read that carries the configuration of a B2F reader module.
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
	public ByteField errorCodeB2F;

	@TrameField
	public ByteField versionB2F;

	/**
	 * Nombre de lecteurs TTLs et numéro de départ.
	 */
	@TrameFieldDisplay(editorClassname = "com.fenvodex.fdidebug.editors.BitsTrameFieldEditor")
	@TrameField
	public ByteField doors;
	
	/**
	 * Always holds four door configurations, whatever the doors field says.
	 */
	@TrameFieldDisplay(editorClassname="com.fenvodex.fdidebug.editors.BufferTrameFieldEditor")
	@TrameField
	public ArrayField configOfDoor = new ArrayField<>(new ObjectField(new DoorConfig()), 4);
	
}
