/*
 * Holds message type 215, one above DataCreateAppli's 214, with three bytes: a general error code,
 * a version and a separate DesFire error code.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 215, lastUpdate = "2011-05-02")
public class DataCreateAppliAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField	errorCode;

	@TrameField
	public ByteField	version;

	@TrameField
	public ByteField	errorCodeDesFire;

}
