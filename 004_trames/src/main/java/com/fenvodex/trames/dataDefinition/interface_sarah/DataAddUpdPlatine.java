/*
 * Declares message 6930, which adds or updates a platine. It holds a name, ids, a 49-character
 * message built with the ZERO option, timing bytes, a typed platine kind, a primary flag and a
 * 49-byte association array.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.IEnumValuable;
import com.fenvodex.trames.fieldsTypes.StringField;

@TrameMessageType(value=6930,lastUpdate="2010-12-17")
public class DataAddUpdPlatine extends AbstractDataDefinition {

	/**
	 * Platine kinds, each holding its code as a byte; getValue wraps it in a new ByteField per
	 * call. Codes are not in declaration order, since the last constant is 17 and comes after 24,
	 * so ordinal and code differ.
	 */
	public static enum TypePlatine implements IEnumValuable<ByteField>{
		 FDI_STANDARD(0),
		 FDI_TEL(1),
		 URMET_E2WA(8),
		 URMET_E2WV(16),
		 URMET_DIGIV(24),
		 FDI_TEL_V2(17);
		
		private byte value;
		/**
		 * Narrows the int to a byte; every code here lies between 0 and 24, so none changes.
		 */
		TypePlatine(int v) {
			value=(byte)v;
		}

		@Override
		public ByteField getValue() {
			return new ByteField(value);
		}
	}

	@TrameField 
	public StringField name=new StringField(16);
	@TrameField
	public ByteField displayType;
	@TrameField
	public ByteField platineId;
	@TrameField
	public ByteField logicNumDoor;
	@TrameField
	public StringField message=new StringField(49,StringField.StringOption.ZERO);
	/**
	 * Still a message field, but hidden from display output.
	 */
	@TrameFieldDisplay(visible=false)
	@TrameField
	public StringField complet=new StringField(15);
	@TrameField
	public ByteField ringTime;
	
	@TrameField
	public ByteField busyTime;
	@TrameField
	public ByteField commTime;
	/**
	 * Constructed with the code-0 kind.
	 */
	@TrameField
	public EnumField<TypePlatine> type=new EnumField<TypePlatine>(TypePlatine.FDI_STANDARD);
	@TrameField
	public BooleanField primary;
	@TrameField
	public ArrayByteField secondAssoc=new ArrayByteField(49);
	@TrameField
	public ByteField displayTime;
}
