/*
 * Answers the sound upload with an error code and a version byte, both without initial values
 * here.
 */
package com.fenvodex.trames.dataDefinition.Lecteurs_TTL_B2F;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(10257)
public class DataUploadSoundAnswer extends DataDefinitionAnswer {

	@TrameField
	public ByteField errorCode;
	
	@TrameField
	public ByteField version;
}
