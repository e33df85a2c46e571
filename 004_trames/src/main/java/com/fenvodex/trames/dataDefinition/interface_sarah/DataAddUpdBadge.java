/*
 * Declares the fields of message type 6934, which adds or updates a badge. Fixed widths are set
 * where each field is built, such as 16-character names and a 4-byte hex key code. The site id,
 * the logic number and most of the numeric fields are declared without an instance.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.dataDefinition.commun.EnumDays;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.DateField;
import com.fenvodex.trames.fieldsTypes.EnumField;
import com.fenvodex.trames.fieldsTypes.HexaStringField;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ShortField;
import com.fenvodex.trames.fieldsTypes.StringField;
import com.fenvodex.trames.fieldsTypes.TimeField;

@TrameMessageType(value=6934,lastUpdate="2010-12-17")
public class DataAddUpdBadge extends AbstractDataDefinition {

	/**
	 * Badge categories used by the type field, which is constructed with RESIDENT.
	 */
	public enum TypeBadge{
		UNDEFINED,
		RESIDENT,
		PASS_PAT,
		PASS_GEST_MULTI_SITE,
		PASS_GEST_REST,
		PASS_PREST_MULTI_SITE,
		PASS_PREST_REST,
		PASS_MULTI_SITE_PORTE,
		PASS_INTERN_VITWO
	}
	@TrameField
	public StringField lastName=new StringField(16);
	@TrameField
	public StringField firstName=new StringField(16);
	@TrameField
	public StringField shortName=new StringField(5);
	@TrameField
	public EnumField<TypeBadge> type=new EnumField<TypeBadge>(TypeBadge.RESIDENT);
	@TrameField
	public IntegerField siteId;
	@TrameField
	public ShortField logicNum;
	@TrameField
	public ByteField indice;
	/**
	 * Key code kept as a hex string field of width 4.
	 */
	@TrameField
	public HexaStringField keycode=new HexaStringField(4);
	@TrameField
	public ShortField profileId;
	/**
	 * Four more profile id slots, hf1 to hf4, each a short next to the main profileId.
	 */
	@TrameField
	public ShortField hf1ProfileId;
	@TrameField
	public ShortField hf2ProfileId;
	@TrameField
	public ShortField hf3ProfileId;
	@TrameField
	public ShortField hf4ProfileId;
	/**
	 * The access code is a 4-character string and combNumber is a 7-character string.
	 */
	@TrameField
	public StringField accessCode=new StringField(4);
	@TrameField
	public ByteField displayedOn;
	@TrameField
	public ByteField platineId;
	@TrameField
	public IntegerField callNumber;
	@TrameField
	public StringField combNumber=new StringField(7);
	@TrameField
	public ByteField takeOff;
	/**
	 * An 8-byte array slot between takeOff and the validity dates.
	 */
	@TrameField
	public ArrayByteField rfu=new ArrayByteField(8);
	/**
	 * Start and end of the validity window, both built with the true flag.
	 */
	@TrameField
	public DateField validStart=new DateField(true);
	@TrameField
	public DateField validEnd=new DateField(true);
	/**
	 * Day set over EnumDays, constructed with mask 0L, followed by the timeFrom and timeTo bounds.
	 */
	@TrameField
	public BitsEnumField<EnumDays> days=new BitsEnumField<EnumDays>(EnumDays.class, 0L);
	@TrameField
	public TimeField timeFrom;
	@TrameField
	public TimeField timeTo;
}
