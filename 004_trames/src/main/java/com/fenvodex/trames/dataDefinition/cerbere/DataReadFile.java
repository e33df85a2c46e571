/*
 * Request payload for message type 0x2926, made of a version byte, an origin that starts as RAM, a
 * 12-character filename and two short page counters for the current page and the page count.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0x2926)
public class DataReadFile extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameField
    public EnumField<EnumOrigin> origin = new EnumField<EnumOrigin>(EnumOrigin.RAM);
    /**
     * Fixed at 12 characters, the same width as the filename in the reply class.
     */
    @TrameField
    public StringField filename = new StringField(12);
    @TrameField
    public ShortField currentPage;
    @TrameField
    public ShortField countPage;
}
