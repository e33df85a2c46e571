/*
 * Answer to the settings write: an error code byte followed by the version byte, which is flagged
 * as the frame's version field.
 */
package com.fenvodex.trames.dataDefinition.microLE;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0xA63, lastUpdate="2011-08-23")
public class DataWriteInfosAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField errorCode;

	@TrameField(isVersionField=true)
	public ByteField version;
}
