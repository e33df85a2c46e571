/*
 * Reply payload for message type 8841 to the Wiegand/data-clock parameter request, holding an
 * error code and the version byte.
 */
package com.fenvodex.trames.dataDefinition.PIO;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * TRAME_SET_PARAMS_WIEGAND_DATA_CLOCK_OK = 8841
 */
@TrameMessageType(value = 8841, lastUpdate = "2012-05-10 14:00")
public class DataSetParamsWiegandDataClockAnswer extends DataDefinitionAnswer {
    @TrameField
    public ByteField errorCode;
    @TrameField(isVersionField = true)
    public ByteField version;
}
