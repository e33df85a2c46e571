/*
 * Holds message type 229, one above DataCreateFile's 228, with a general error code, a version
 * byte and a separate DesFire error code.
 */
package com.fenvodex.trames.dataDefinition.encodeur.desfire;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value = 229, lastUpdate = "2011-05-02")
public class DataCreateFileAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField	errorCode;

	@TrameField
	public ByteField	version;

	@TrameField
	public ByteField	errorCodeDesFire;

}
