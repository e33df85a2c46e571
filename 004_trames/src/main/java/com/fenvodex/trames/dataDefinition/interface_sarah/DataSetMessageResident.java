/*
 * Request of type 0x1B10, sharing its type with DataSetMessagePlatine and DataSetMessageSite. Here
 * msgType is chosen from MsgTypeStk rather than fixed. A badgeCount byte and a keycode created
 * with size 4 follow the lines, the dates and logicPlatineNum.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(0x1B10)
public class DataSetMessageResident extends AbstractDataDefinition {
	
	/**
	 * Each constant stores its byte once, in the constructor. getValue wraps that byte in a fresh
	 * ByteField on every call, so changing a returned field leaves the constant intact. Example:
	 * STOCK_MODULE_IP holds 0x12, which is 18 and fits in a signed byte.
	 */
	public static enum MsgTypeStk implements IEnumValuable<ByteField>{
		STOCK_MODULE_ANTRON(0X02),
		STOCK_MODULE_IP(0X12),
		STOCK_MODULE_VITWO(0X13);

		private byte value;
		@Override
		public ByteField getValue() {
			return new ByteField(value);
		}
	
		private MsgTypeStk(int value) {
			this.value = (byte) value;
		}
	}
	
	@TrameField
	public EnumField<MsgTypeStk> msgType = new EnumField<MsgTypeStk>();
	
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
	
	@TrameField
	public ByteField badgeCount;
	
	@TrameField
	public HexaStringField keycode = new HexaStringField(4);
	
	public DataSetMessageResident() {
		super();	
	}
}
