/*
 * Describes the reply of message type 0x1B07 to the 0x1B06 door-rights deletion, holding one
 * returnCode byte whose initial value is 0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x1B07)
public class DataDelDoorAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Valeur retourné par le module
     */
    @TrameField
    public ByteField returnCode = new ByteField((byte)0xFF);

}
