/*
 * Reply payload for type 0x2923 holding an error code, a version byte starting at 0, the
 * 12-character filename and the current and total page counters, with no page buffer.
 */
package com.fenvodex.trames.dataDefinition.cerbere;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=0x2923)
public class DataWriteFilePCToRAMAnswer extends DataDefinitionAnswer {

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
    
}
