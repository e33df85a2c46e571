package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Modifier paramètres logique événement - Réponse
 * 
 */
@TrameMessageType(6953)
public class DataWriteEventParametersAnswer extends DataDefinitionModuleIPAnswer {

	/** Code retour */
	@TrameField
	public ByteField returnCode = new ByteField((byte) 0xFF);

}
