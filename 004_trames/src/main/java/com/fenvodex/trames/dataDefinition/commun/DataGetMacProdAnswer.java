/*
 * Defines the answer to a MAC address request as message type 0xffeb, its reply content held in
 * annotated public fields.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.MacProdField;

/**
 * returnCode starts at 0xff, outside its documented codes 0 to 2, and idApp starts at 0xfe, while
 * versionMessage and macAddress start null.
 */
@TrameMessageType(0xffeb)
public class DataGetMacProdAnswer extends DataDefinitionAnswer {
	
	/**
	 * 0 : erreur
	 * 1 : ok
	 * 2 : Mac invalide
	 */
	@TrameField
	public ByteField returnCode = new ByteField((byte) 0xff);

	/**
	 * Version du Message
	 */
	@TrameField
	public ByteField versionMessage;
	
	/**
	 * Id de l'application
	 */
	@TrameField
	public ByteField idApp = new ByteField((byte) 0xfe);
	
	/**
	 * adresse mac
	 */
	@TrameField
	public MacProdField macAddress;
	
}
