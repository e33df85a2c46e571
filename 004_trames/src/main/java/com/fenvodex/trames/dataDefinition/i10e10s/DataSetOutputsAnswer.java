package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Réponse à la configuration 10E10S
 * fonction : 0x17C5
 * 
 */
@TrameMessageType(value = 0x17c5, lastUpdate = "2011-10-20")
public class DataSetOutputsAnswer extends DataDefinitionAnswer {

    /**
     * error code
     */
    @TrameField
    public ByteField returnCode;



    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;
}
