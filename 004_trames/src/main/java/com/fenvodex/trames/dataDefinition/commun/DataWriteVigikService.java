/*
 * Builds a service write frame whose hidden interne short is derived from deleteService and doors.
 * Those two are display-only, with no @TrameField, so their values reach the frame only through
 * interne. One shared listener, registered on both in the constructor, recomputes interne whenever
 * either changes. The other fields carry a name, a hex code of size 4, keyVersion and keySize, a
 * days bit set, three start/end time pairs and a 128-entry publicKey array.
 */
package com.fenvodex.trames.dataDefinition.commun;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.TimeField;

@TrameMessageType(value = 65396, lastUpdate = "2011-08-24")
public class DataWriteVigikService extends AbstractDataDefinition {
	@TrameField(isVersionField = true)
	public ByteField version = new ByteField();
	
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ByteField mode = new ByteField(0x11);
	
	/**
	 * Attribut interne (bit menage et ouvertures)
	 * C'est généré automatiquement
	 */
	@TrameField
	@TrameFieldDisplay(visible=false)
	public ShortField interne = new ShortField();
	
	@TrameFieldDisplay
	public BooleanField deleteService = new BooleanField(false);
	
	@TrameFieldDisplay
	public BitsEnumField<EnumDoors> doors = new BitsEnumField<EnumDoors>(EnumDoors.class);
	
	@TrameField
	public StringField name = new StringField(32, StringField.StringOption.ZERO);
	
	@TrameField
	public HexaStringField code = new HexaStringField(4);
	
	@TrameField
	public ByteField keyVersion;
	
	@TrameField
	public ByteField keySize;
	
	@TrameField
	public BitsEnumField<EnumDays> days = new BitsEnumField<EnumDays>(EnumDays.class, 0L);
	
	@TrameField
	public TimeField startTime1;
	@TrameField
	public TimeField startTime2;
	@TrameField
	public TimeField startTime3;
	
	@TrameField
	public TimeField endTime1;
	@TrameField
	public TimeField endTime2;
	@TrameField
	public TimeField endTime3;
	
	@TrameField
	public ArrayByteField publicKey = new ArrayByteField(128, false);
	
	public DataWriteVigikService() {
		// updateInterne is an instance field, and its initializer runs before this constructor
		// body, so it is non-null here even though it is declared further down.
		deleteService.addChangeListener(updateInterne);
		doors.addChangeListener(updateInterne);
	}
	
	/**
	 * interne changes only when deleteService or doors changes; setting any other field leaves it
	 * at its initial value.
	 */
	private FieldTrameChangeListener updateInterne = new FieldTrameChangeListener() {

		@Override
		public void change(IFieldTrameType field, Object oldValue, Object newValue) {
			// Bit 0 holds deleteService and doors is shifted left by 4: deleteService true with
			// doors 0x3 gives 0x01 + 0x30 = 0x31. The addition acts like OR because the low four
			// bits of the shifted doors are always zero.
			int v = (deleteService.getValue()) ? 0x01 : 0x00;
			//Ajoute doors sur les bits suivants
			v = (int)(v + (doors.getValue() << 4));
			
			interne.setValue(v);
		}
	};
}
