/*
 * Request payload for type 0x2924 carrying a version byte and the 12-character name of the file it
 * refers to.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0x2924)
public class DataValidateFile extends AbstractDataDefinition {

    @TrameField
    public ByteField version;
    @TrameField
    public StringField filename = new StringField(12);
    
}
