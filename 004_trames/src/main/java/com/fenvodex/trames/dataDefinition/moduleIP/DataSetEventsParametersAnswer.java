/*
 * Answer to the event-parameters frame, holding one error code byte and one version byte reserved
 * for future use; it adds no logic of its own.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(9239)
public class DataSetEventsParametersAnswer extends DataDefinitionModuleIPAnswer {
	
	/** Code erreur */
	@TrameField
	public ByteField		errorCode;
	
	/** version : Reservee pour de futurs developement 1 octet */
	@TrameField
	public ByteField		version;
}
