package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * The 0xFF default is not one of the listed codes, so it shows that no answer byte was read.
 */
@TrameMessageType(0x1BC3)
public class DataInitIdentifyIntSarahAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Returned value by module :
     * 0x00 : No module on this address
     * 0x01 : Identification ok
     * 0x02 : Identification failed
     */
    @TrameField
    public ByteField returnCode = new ByteField((byte)0xFF);

}
