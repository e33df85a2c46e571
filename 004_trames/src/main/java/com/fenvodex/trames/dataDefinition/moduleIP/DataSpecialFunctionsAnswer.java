/*
 * Answer to the special-function frame, holding a single error code byte that starts at 0xFF.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/** Reponse a l'envoi des fonction speciales */
@TrameMessageType(9457)
public class DataSpecialFunctionsAnswer extends DataDefinitionModuleIPAnswer {
	
	@TrameField
    public ByteField    errorCode		= new ByteField(0xFF);

}
