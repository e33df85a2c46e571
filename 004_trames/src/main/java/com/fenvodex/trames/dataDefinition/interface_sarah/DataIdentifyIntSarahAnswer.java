/*
 * Describes the 0x1BC1 reply giving the address to use in 0xA0 messages, an application id and
 * three reserved bytes. DataGetIdAnswer uses the same 0x1BC1 code with a different field layout.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.IntegerField;

@TrameMessageType(0x1BC1)
public class DataIdentifyIntSarahAnswer extends DataDefinitionModuleIPAnswer {

    /**
     * Address to use in 0xA0 message
     */
    @TrameField
    public IntegerField address;

    /**
     * Application id
     */
    @TrameField
    public ByteField idApplication;

    /**
     * RFU (filled with 0X00)
     */
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(3);
}
