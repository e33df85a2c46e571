/*
 * Request payload for type 0x298A with a version byte and a bitmask that selects the CENTRAL
 * and/or PERIPH table. No table is selected until bits are set.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;

@TrameMessageType(value=0x298A)
public class DataRebuildConfigTable extends AbstractDataDefinition {

    /**
     * Each constant is one flag of the tables bitmask.
     */
    public static enum ConfigTable {
        CENTRAL,
        PERIPH,
    };
    
    @TrameField
    public ByteField version;
    @TrameField
    public BitsEnumField<ConfigTable> tables = new BitsEnumField<ConfigTable>(ConfigTable.class, 0L);

}
