/*
 * Reply payload for message type 0xFFA3: a leading return code followed by the same version,
 * setIdn, idn, num485 and rfu fields as the request.
 */
package com.fenvodex.trames.dataDefinition.RS485;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

@TrameMessageType(0xFFA3)
public class DataGetOrSetIdnAnswer extends DataDefinitionAnswer {
    /**
     * Preset to 0xFF, cast to byte, before the reply sets a value.
     */
    @TrameField
    public ByteField returnCode = new ByteField((byte) 0xFF);
    @TrameField
    public ByteField version = new ByteField(0);
    @TrameField
    public BooleanField setIdn = new BooleanField(true);
    @TrameField
    public ShortField idn;
    @TrameField
    public ByteField num485;
    @TrameField
    public ByteField rfu;
}
