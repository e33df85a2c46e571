/*
 * Defines an answer message with three byte fields. errorCode starts at 1 and version and fdeActif
 * start at 0, so an answer nobody fills carries those defaults.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(9347)
public class DataEventAlarmAsk extends DataDefinitionAnswer {
    // MIP_EVENT_ALARM_ASK
    @TrameField
    public ByteField        errorCode = new ByteField(1);
    @TrameField
    public ByteField        version = new ByteField(0);
    @TrameField
    public ByteField        fdeActif = new ByteField(0);
}
