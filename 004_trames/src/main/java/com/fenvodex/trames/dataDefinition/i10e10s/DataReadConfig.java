package com.fenvodex.trames.dataDefinition.i10e10s;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;

/**
 * Read configuration
 * Code Fonction : 0x17C0
 * 
 * lastUpdated : 2011-10-20
 */
@TrameMessageType(value = 0x17c0, lastUpdate = "2011-10-20")
public class DataReadConfig extends AbstractDataDefinition {

    /**
     * implementation release compatibility 8 bit field
     */
    @TrameField(isVersionField = true)
    public ByteField version;
}
