/*
 * Request of type 0x1B10 like DataSetMessagePlatine, but carrying only the four lines and the two
 * dates. Its hidden msgType has no initial value, so unlike the platine variant it carries no
 * preset message type.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(0x1B10)
public class DataSetMessageSite extends AbstractDataDefinition {
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField msgType;
	
	@TrameField
	public StringField line1 = new StringField(16);
	@TrameField
	public StringField line2 = new StringField(16);
	@TrameField
	public StringField line3 = new StringField(16);
	@TrameField
	public StringField line4 = new StringField(16);
	
	@TrameField
	public DateField dateStart;
	@TrameField
	public DateField dateEnd;
	
	public DataSetMessageSite() {
		super();	
	}
}
