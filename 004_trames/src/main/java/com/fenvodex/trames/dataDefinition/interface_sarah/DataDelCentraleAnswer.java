/*
 * Describes the reply of message type 0x1B0F to the 0x1B0E delete-centrale request, holding one
 * returnCode byte whose initial value is 0xFF.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(0x1B0F)
public class DataDelCentraleAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Valeur retourné par le module
     */
    @TrameField
    public ByteField returnCode = new ByteField((byte)0xFF);

}
