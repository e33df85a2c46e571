package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;

/**
 * Memory dump request, V01 layout: the V00 fields preceded by the memory to read (MEM_ constants
 * of TrameDumpMemory). The answer is DataDumpMemoryAnswer.
 */
@TrameMessageType(0xff90)
public class DataDumpMemoryV01 extends AbstractDataDefinition {

    @TrameField
    public ByteField memory;
    @TrameField
    public ShortField offset;
    @TrameField
    public ShortField pageNum;
    @TrameField
    public ShortField nbreBytes = new ShortField(256);

}
