package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Set alarm Mode Answer 
 * Code Fonction : 0x17CB
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17cb, lastUpdate = "2011-10-20")
public class DataSetModeAlarmAnswer extends DataDefinitionAnswer {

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
