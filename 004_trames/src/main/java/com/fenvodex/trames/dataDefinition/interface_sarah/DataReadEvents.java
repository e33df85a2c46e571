/*
 * Builds the 0x1B24 request that reads events from a given frame offset and event count;
 * DataReadEventAnswer, type 0x1B25, describes the reply.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0x1B24)
public class DataReadEvents extends AbstractDataDefinition {

    /**
     * Index de la trame
     */
    @TrameField
    public ShortField offset;

    /**
     * Nombre d'évènement
     */
    @TrameField
    public ByteField countEvent;
}
