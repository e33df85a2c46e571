/*
 * Reply payload for type 0x2926, the same type as the request. It carries an error code, a version
 * byte starting at 0, the 12-character filename, the two page counters and one page of file
 * content.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteBufferField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0x2926)
public class DataReadFileAnswer extends DataDefinitionAnswer {

    @TrameField
    public ByteField errorCode;
    
    @TrameField
    public ByteField version = new ByteField(0);
    @TrameField
    public StringField filename = new StringField(12);
    @TrameField
    public ShortField currentPage;
    @TrameField
    public ShortField countPage;
    
    /**
     * Each reply holds a fixed 238-byte page buffer, the same size as the page buffer in the
     * PC-to-RAM write request.
     */
    @TrameField
    public ByteBufferField page = new ByteBufferField(238);
}
