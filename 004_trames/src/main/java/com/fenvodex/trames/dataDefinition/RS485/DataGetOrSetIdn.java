/*
 * Request payload for message type 0xFFA2 that either reads or writes a device's IDN and RS485
 * number; the setIdn flag, which defaults to true, tells which of the two is asked.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0xFFA2)
public class DataGetOrSetIdn extends AbstractDataDefinition {
    @TrameField
    public ByteField version = new ByteField(0);
    /**
     * Defaults to true, so a new request asks for the set case unless changed.
     */
    @TrameField
    public BooleanField setIdn = new BooleanField(true);
    @TrameField
    public ShortField idn;
    @TrameField
    public ByteField num485;
    @TrameField
    public ByteField rfu;
}
