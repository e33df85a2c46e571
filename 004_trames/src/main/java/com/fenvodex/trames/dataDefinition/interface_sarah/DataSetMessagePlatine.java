/*
 * Request of type 0x1B10 carrying four text lines created with size 16, a start date and an end
 * date, and a logicPlatineNum byte. Two more classes here share 0x1B10 and differ in msgType and
 * in their trailing fields. This one fixes msgType at 0x01 and hides it from display, so the type
 * byte cannot be edited there.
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
public class DataSetMessagePlatine extends AbstractDataDefinition {
	
	@TrameFieldDisplay(visible=false)
	@TrameField
	public ByteField msgType = new ByteField(0x01);
	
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
	
	@TrameField
	public ByteField  logicPlatineNum;
	
	public DataSetMessagePlatine() {
		super();	
	}
}
