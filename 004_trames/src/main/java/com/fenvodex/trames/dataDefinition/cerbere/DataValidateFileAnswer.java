/*
 * Reply payload for type 0x2925. It holds an error code, then version and order bytes that both
 * start at 0, and a 12-character filename, the same width as in the request.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0x2925)
public class DataValidateFileAnswer extends DataDefinitionAnswer {
    
    @TrameField
    public ByteField errorCode;
    
    @TrameField
    public ByteField version = new ByteField(0);
    @TrameField
    public ByteField order = new ByteField(0);
    @TrameField
    public StringField filename = new StringField(12);
}
